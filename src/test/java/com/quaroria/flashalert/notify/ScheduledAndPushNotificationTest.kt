/*
 * Covers the notification side without a device: the start worker scheduled from the home screen,
 * the periodic notification worker, push messages through FCMIntentService and the AppUtils
 * notification helper. Workers are built by hand with params, and their doWork is called directly
 * on the test WorkManager installed before each test. Queued work is inspected through WorkInfo
 * lists and the WorkSpec rows in WorkManager's database, and posted notifications through the
 * shadow NotificationManager. The REMOVE_ADS_KEY preference is checked to silence both posting
 * paths.
 */
package com.quaroria.flashalert.notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.ui.dialog.AppUtils
import app.ui.dialog.WorkHelper
import com.common.module.storage.AppPref
import com.google.firebase.messaging.RemoteMessage
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.MainActivity
import com.quaroria.flashalert.activities.SplashActivity
import com.quaroria.flashalert.notification.push.service.FCMIntentService
import com.quaroria.flashalert.notification.workmanager.NotificationWorkManager
import com.quaroria.flashalert.notification.workmanager.NotificationWorkStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScheduledAndPushNotificationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read lists the notifications posted so far.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun freshWorkManager() = useTestWorkManager(context)

    @After
    fun dropWorkManager() = dropTestWorkManager()

    /** What WorkManager hands a worker it runs; the test then calls doWork itself. */
    private fun params(): WorkerParameters {
        val wm = WorkManagerImpl.getInstance(context)
        // Uses a random id, empty input, no tags and a run attempt of 0, wired to the test
        // WorkManager's executors, database and processor.
        return WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
    }

    /**
     * Keeps only work waiting to run, dropping any that finished or was cancelled.
     */
    private fun enqueued(infos: List<WorkInfo>) = infos.filter { it.state == WorkInfo.State.ENQUEUED }

    /**
     * Reads the stored WorkSpec for the delay, interval and constraint fields that WorkInfo does
     * not carry.
     */
    private fun spec(info: WorkInfo) = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(info.id.toString())

    private fun push(withPayload: Boolean) {
        val bundle = Bundle()
        if (withPayload) {
            // The gcm.n keys give the RemoteMessage a notification part with this title and body;
            // without them it has none.
            bundle.putString("gcm.n.e", "1")
            bundle.putString("gcm.n.title", "Push title")
            bundle.putString("gcm.n.body", "Push body")
        }
        Robolectric.buildService(FCMIntentService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    private fun assertOpensSplash(notification: Notification, newTask: Boolean) {
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
        // Checks that the target is the splash screen and whether FLAG_ACTIVITY_NEW_TASK is set.
        assertEquals(newTask, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun homeStartEnqueuesStartWorkerOnceAfterInterval() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val starts = enqueued(WorkManager.getInstance(context).getWorkInfosByTag(NotificationWorkStart::class.java.name).get())
        assertEquals(1, starts.size)
        // The initial delay equals WorkHelper.getInterval read as minutes, converted to
        // milliseconds.
        assertEquals(TimeUnit.MINUTES.toMillis(WorkHelper.getInterval()), spec(starts[0]).initialDelay)
    }

    @Test
    fun startWorkerEnqueuesUniquePeriodicWorkOnNetworkAndKeepsIt() {
        val name = NotificationWorkManager::class.java.name
        NotificationWorkStart(context, params()).doWork()
        val first = enqueued(WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get())
        // Running the start worker twice must leave one enqueued unique work that keeps the first
        // run's id.
        NotificationWorkStart(context, params()).doWork()
        val second = enqueued(WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get())

        assertEquals(1, second.size)
        assertEquals(first.single().id, second.single().id)
        val spec = spec(second[0])
        // The work repeats every 12 hours and needs a connected network.
        assertEquals(TimeUnit.HOURS.toMillis(12), spec.intervalDuration)
        assertEquals(NetworkType.CONNECTED, spec.constraints.requiredNetworkType)
    }

    @Test
    fun notificationWorkerPostsAppNameAndDescriptionOpeningSplash() {
        NotificationWorkManager(context, params()).doWork()

        val notification = notifications.single()
        // Scheduled posts go on the channel named by the package name plus "ANDROID" and open the
        // splash screen in a new task.
        assertEquals(context.packageName + "ANDROID", notification.channelId)
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(R.string.notification_description), notification.extras.getString(Notification.EXTRA_TEXT))
        assertOpensSplash(notification, newTask = true)
    }

    @Test
    fun pushWithPayloadPostsTitleAndBodyOnPushChannel() {
        push(withPayload = true)

        val notification = notifications.single()
        // Push posts use the channel named by the package name plus "PUSH" and open splash without
        // the new-task flag.
        assertEquals(context.packageName + "PUSH", notification.channelId)
        assertEquals("Push title", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Push body", notification.extras.getString(Notification.EXTRA_TEXT))
        assertOpensSplash(notification, newTask = false)
    }

    @Test
    fun notificationsWithOtherIdsOpenWithTheirOwnIntents() {
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        listOf(1, 2).forEach {
            // Posts ids 1 and 2 each with an id extra; each notification must keep its own intent
            // rather than one replacing the other.
            AppUtils.showScheduledNotification(context, "channel", it, "title", "message", AppUtils.createSplashIntent(context).putExtra("id", it))
        }
        listOf(1, 2).forEach { assertEquals(it, shadowOf(manager.getNotification(it).contentIntent).savedIntent.getIntExtra("id", 0)) }
    }

    @Test
    fun pushWithoutPayloadPostsNothing() {
        push(withPayload = false)

        assertTrue(notifications.isEmpty())
    }

    @Test
    fun removeAdsSilencesScheduledAndPushNotifications() {
        // With this flag true, neither the worker nor a push with a payload posts anything.
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)

        NotificationWorkManager(context, params()).doWork()
        push(withPayload = true)

        assertTrue(notifications.isEmpty())
    }
}
