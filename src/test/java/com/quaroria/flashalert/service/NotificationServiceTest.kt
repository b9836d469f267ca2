/*
 * Drives NotificationService the way the system would, with notifications posted to its listener
 * method, phone-state broadcasts, battery broadcasts and accelerometer events, while every setting
 * lives in AppPref. setUp gives camera "0" a flash unit, registers an accelerometer, names com.sms
 * the default SMS app, switches the main, SMS, notification and call flashes on, and then starts
 * the service. The torch is read from the shadow CameraManager, and timed patterns are followed by
 * moving the main looper's clock. Because the service does part of its work off the main thread,
 * post waits in real time for it to hand work back before idling.
 */
package com.quaroria.flashalert.service

import android.app.Notification
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.common.module.storage.AppPref
import com.quaroria.flashalert.flashLengths
import com.quaroria.flashalert.addCameraWithoutFlashBeforeOneWithFlash
import com.quaroria.flashalert.datalayers.room.AllAppListModel
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowTelephony
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/** NotificationService driven as the system drives it: posted notifications, phone state, sensor events. */
@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val cameras get() = shadowOf(app.getSystemService(CameraManager::class.java))
    /**
     * One accelerometer instance is kept so shake sends events from the same sensor the service
     * can register with.
     */
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private lateinit var service: NotificationService

    @Before
    fun setUp() {
        val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        cameras.addCamera("0", flash)
        app.getSystemService(CameraManager::class.java).setTorchMode("0", false) // the shadow knows no state before a first set
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(accelerometer)
        // Posts from SMS then count as SMS messages and use the SMS settings.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS)
        set("MAIN_SWITCH" to true, "SMS_ON_FLASH" to true, "NOTIFICATION_ON_FLASH" to true, "CALL_ON_FLASH" to true)
        // Settings are written before the service starts, so any it reads at creation already
        // hold.
        service = Robolectric.setupService(NotificationService::class.java)
        looper.idle()
    }

    @Test
    fun smsFlashesBySmsSettings() {
        set("SMS_ON_LENGTH" to 1, "SMS_OFF_LENGTH" to 3, "SMS_FLASH_TIME_FOR_CALL" to 1)
        // Traced: the torch is lit at once, dark at 300 ms, lit again at 900, dark at 1200, and
        // then stays dark for five more seconds.
        post(SMS)
        assertTrue(torch())
        idle(299); assertTrue(torch())
        idle(1); assertFalse(torch())
        idle(600); assertTrue(torch()) // second of the two flashes
        idle(300); assertFalse(torch())
        idle(5000); assertFalse(torch())
    }

    @Test
    fun otherAppFlashesNotificationSosOnce() {
        set("NOTIFICATION_SOS" to true, "NOTIFICATION_SOS_COUNT" to 0)
        post("com.chat", 3000)
        // With a count of 0 the SOS pattern runs one time: three flashes of 100 ms, three of 300
        // and three of 100.
        assertEquals(listOf(100L, 100, 100, 300, 300, 300, 100, 100, 100), flashLengths(60, ::torch, ::idle))
    }

    @Test
    fun switchedOffAppAndSystemUiDoNotFlash() {
        // Room refuses queries on the main thread by default, so the insert runs on its own thread
        // and join waits for it.
        thread { DatabaseHelper.getInstance(app).appDatabaseDao().insertApp(AllAppListModel(0, "Muted", "com.muted")) }.join()
        // An app stored in the database and the system UI package give no flash, while an unknown
        // package does.
        assertFalse(flashes("com.muted", 3000))
        assertFalse(flashes("com.android.systemui", 3000))
        assertTrue(flashes("com.other", 3000))
    }

    @Test
    fun ringingCallFlashesIgnoresNotificationsAndStopsWhenRingingEnds() {
        set("CALL_ON_LENGTH" to 9, "SMS_ON_LENGTH" to 0)
        // Ringing lights the torch at once, CALL_ON_LENGTH 9 keeps it on past 200 ms, and the idle
        // state turns it off for good.
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING)
        assertTrue(torch())
        post(SMS) // would go dark after 150 ms if it were not ignored
        idle(200); assertTrue(torch())
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE)
        assertFalse(torch())
        idle(5000); assertFalse(torch())
    }

    @Test
    fun callStateWithoutANumberStillStartsAndStopsTheFlash() {
        // Calls the listener directly with a null number for both states.
        val listener: PhoneStateListener = NotificationService.PhoneCallStateListener(service)
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, null)
        looper.idle()
        assertTrue(torch())
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null)
        assertFalse(torch())
    }

    @Test
    fun flashUsesTheFirstCameraWithAFlashUnit() {
        addCameraWithoutFlashBeforeOneWithFlash(app)
        post(SMS)
        assertTrue(cameras.getTorchMode("1"))
    }

    @Test
    fun shakeStopsTheFlash() {
        set("OSCILLATE_STOP_FLASH" to true, "SMS_ON_LENGTH" to 9)
        post(SMS)
        assertTrue(torch())
        // Sends a still reading, waits a real 150 ms, then sends 30 on x and y; that jump counts
        // as a shake and turns the torch off.
        shake(0f)
        Thread.sleep(150)
        shake(30f)
        assertFalse(torch())
        idle(5000); assertFalse(torch())
    }

    @Test
    fun eachGateDropsTheNotification() {
        set("BATTERY_LEVEL_SWITCH" to true, "BATTERY_LEVEL" to 19)
        // Each step changes one setting and checks it alone. Battery 10 is under the 19 limit and
        // 80 is over it, the main switch off blocks, and an off-timer window from a minute ago to
        // two minutes ahead blocks. Screen flash blocks while the screen is interactive and lets
        // the flash through once it is not.
        battery(10); assertFalse(flashes(SMS))
        battery(80); assertTrue(flashes(SMS))
        set("MAIN_SWITCH" to false); assertFalse(flashes(SMS))
        set("MAIN_SWITCH" to true, "FLASH_OFF_TIMER" to true, "FLASH_START" to clock(-1), "FLASH_END" to clock(2))
        assertFalse(flashes(SMS))
        set("FLASH_OFF_TIMER" to false, "SCREEN_FLASH" to true); assertFalse(flashes(SMS))
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        assertTrue(flashes(SMS))
    }

    @Test
    fun offTimerWindowMaySpanMidnight() {
        set("FLASH_OFF_TIMER" to true, "FLASH_START" to clock(-1), "FLASH_END" to clock(-2))
        // With start at now minus 1 minute and end at now minus 2, start falls after end; the next
        // pair, now plus 2 and now minus 2, has the same shape with now outside it.
        assertFalse(flashes(SMS)) // start after end: the window runs over midnight and holds now
        set("FLASH_START" to clock(2), "FLASH_END" to clock(-2))
        assertTrue(flashes(SMS)) // the same kind of window leaving now out
    }

    @Test
    fun ringerModePicksItsStateFlag() {
        set("SMS_NORMAL_STATE" to false, "SMS_VIBRATE_STATE" to true, "SMS_SILENT_STATE" to false)
        // Only the vibrate flag is on, so only vibrate mode flashes.
        val audio = app.getSystemService(AudioManager::class.java)
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL; assertFalse(flashes(SMS))
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE; assertTrue(flashes(SMS))
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT; assertFalse(flashes(SMS))
    }

    @Test
    fun noSmsAppAndNoCameraDoNotCrash() {
        // There are no assertions: the test passes if nothing throws with no SMS app, no camera, a
        // post and a ringing call over 20 s of looper time.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(null)
        cameras.removeCamera("0")
        post("com.chat", 3000)
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING)
        idle(20000)
    }

    private fun set(vararg values: Pair<String, Any>) = values.forEach { AppPref.getInstance().setValue(it.first, it.second) }

    private fun torch() = cameras.getTorchMode("0")

    private fun idle(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

    /** Posts as the system does, then waits for the service's background step to hand back to the main thread. */
    private fun post(pkg: String, waitMs: Long = 300) {
        // Builds a StatusBarNotification for pkg with id 1 and an empty Notification for the
        // current user.
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 0, 0, Notification(), Process.myUserHandle(), null, 0L))
        val end = System.currentTimeMillis() + waitMs
        // Sleeps in 5 ms steps until the main looper has a task or waitMs passes, then runs what
        // is queued.
        while (looper.isIdle && System.currentTimeMillis() < end) Thread.sleep(5)
        looper.idle()
    }

    /** Whether the notification lit the torch; lets the pattern run out afterwards. */
    private fun flashes(pkg: String, waitMs: Long = 300): Boolean {
        post(pkg, waitMs)
        val lit = torch()
        // Runs 20 s of looper time so any pattern ends and the next call starts dark.
        idle(20000)
        return lit
    }

    private fun phoneState(state: Int, extra: String) {
        // Sets the call state the service can query and then sends the broadcast it listens for.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(state)
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extra))
        looper.idle()
    }

    private fun battery(percent: Int) {
        // The broadcast is sticky, so a later reader of ACTION_BATTERY_CHANGED gets this level out
        // of 100.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100))
        looper.idle()
    }

    private fun shake(x: Float) = shadowOf(app.getSystemService(SensorManager::class.java))
        .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, x, 9.8f)).build())

    /**
     * Formats now plus the given minutes as "hh:mm a" in the default locale; negative minutes give
     * past times.
     */
    private fun clock(minutes: Int): String =
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(System.currentTimeMillis() + minutes * 60_000L))

    private companion object {
        const val SMS = "com.sms"
    }
}
