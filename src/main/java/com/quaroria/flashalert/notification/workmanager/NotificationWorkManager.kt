/*
 * Worker that posts one fixed notification when it runs, unless REMOVE_ADS_KEY is true. The
 * notification shows the app name and description strings, uses a channel named from the package
 * plus ANDROID, and opens the splash intent. It returns success whether or not anything was
 * posted.
 */
package com.quaroria.flashalert.notification.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import com.quaroria.flashalert.application.BaseApplication
import app.ui.dialog.AppUtils

class NotificationWorkManager(val context: Context, workerParams: WorkerParameters) :
    Worker(
        context, workerParams
    ) {
    override fun doWork(): Result {
        val channelId = context.packageName + "ANDROID"
        val splashIntent = AppUtils.createSplashIntent(context)
        val appName = context.resources.getString(R.string.app_name)
        val notificationDescription = context.resources.getString(R.string.notification_description)
        if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            // The notification ID comes from BaseApplication, so the cast throws unless
            // applicationContext is that class.
            AppUtils.showScheduledNotification(
                context,
                channelId,
                (applicationContext as BaseApplication).generateNotificationId(),
                appName,
                notificationDescription,
                splashIntent
            )
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }
}
