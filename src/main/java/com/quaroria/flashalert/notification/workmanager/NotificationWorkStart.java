/*
 * A one-shot worker that, when run, queues NotificationWorkManager as unique periodic work
 * repeating every 12 hours and allowed to run only while a network connection is available. It
 * then reports success straight away; the periodic job does its work on its own schedule.
 */
package com.quaroria.flashalert.notification.workmanager;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public final class NotificationWorkStart extends Worker {

    public NotificationWorkStart(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        // The worker's class name is used both as the tag and as the unique work name, so this job
        // can be looked up or cancelled by either.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(NotificationWorkManager.class, 12, TimeUnit.HOURS)
                .addTag(NotificationWorkManager.class.getName())
                .setConstraints(constraints)
                .build();

        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        // With KEEP, a periodic job already queued under this name is left untouched, so running
        // this worker again does not restart the 12-hour cycle.
        workManager.enqueueUniquePeriodicWork(NotificationWorkManager.class.getName(), ExistingPeriodicWorkPolicy.KEEP, workRequest);

        return ListenableWorker.Result.success();
    }
}
