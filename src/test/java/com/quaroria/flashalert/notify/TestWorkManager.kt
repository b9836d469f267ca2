package com.quaroria.flashalert.notify

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Executor

/**
 * WorkManager is one per process and outlives Robolectric's application of each test: this gives
 * each test a fresh one on an in-memory database that runs its tasks at once.
 */
fun useTestWorkManager(context: Context) {
    val now = Executor { it.run() }
    val configuration = Configuration.Builder().setExecutor(now).setTaskExecutor(now).build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
}

/** Leaves no test's WorkManager behind for the tests that follow. */
fun dropTestWorkManager() = WorkManagerImpl.setDelegate(null)
