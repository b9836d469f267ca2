/*
 * Drives the flash-on settings screen under Robolectric for each of its three sources (call, SMS
 * and notification). It checks that the screen restores stored values into its switch, sliders and
 * checkboxes, and writes changes back under keys prefixed by the source. It also runs test flashes
 * on a shadow camera. Each test writes preferences first and then opens the screen through open
 * with a COME_FROM extra, because the screen reads its state while it is set up. Torch timing is
 * checked by advancing the main looper clock with idle and reading torchChanges. Database work
 * runs on real background threads, so waitFor alternates sleeps with looper steps.
 */
package com.quaroria.flashalert.flashon

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import com.common.module.storage.AppPref
import com.quaroria.flashalert.addCameraWithoutFlashBeforeOneWithFlash
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.FlashApplicationScreenActivity
import com.quaroria.flashalert.activities.FlashOnActivity
import com.quaroria.flashalert.datalayers.room.AllAppListModel
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlashOnActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric backs this manager with a shadow, so cameras are added through
     * shadowOf(cameraManager), and the shadow's getTorchMode reports the current torch state for
     * each camera id.
     */
    private val cameraManager = context.getSystemService(CameraManager::class.java)
    /** Every torch switch the screen makes, in order. */
    private val torchChanges = mutableListOf<Boolean>()

    @Before
    fun addCameraWithFlash() {
        // Camera "0" reports a flash unit, so the screen has a torch to switch. The callback
        // appends each reported enabled value in order, which lets tests compare whole on/off
        // sequences instead of only the final state.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameraManager).addCamera("0", characteristics)
        cameraManager.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                torchChanges += enabled
            }
        }, null)
    }

    @After
    fun closeDatabase() {
        // DatabaseHelper keeps its instance in a static field that outlives the test's
        // application. The field is read by reflection, closed and set back to null, so the next
        // test does not find this test's database there.
        val field = DatabaseHelper::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as DatabaseHelper?)?.close()
        field.set(null, null)
    }

    @Test
    fun callScreenRestoresItsSettingsAndSlidersStoreUnderItsKeys() {
        // Seeds the call screen's keys before opening it. Values come back as slider progress, and
        // the labels scale them: an on length of 3 reads "300 ms" and a flash time of 12 reads "13
        // time(s)". The unset off length and SOS count show 5 and 1, read as "500 ms" and "2
        // time(s)".
        pref("CALL_ON_FLASH" to true, "CALL_SOS" to true, "CALL_ON_LENGTH" to 3, "CALL_FLASH_TIME_FOR_CALL" to 12, "MUTE_STATE" to false)
        val activity = open("IS_COME_FROM_CAll")
        val content = activity.binding.includedFlashOnCall

        assertEquals("Flash on Call", activity.binding.toolbar.tvTitle.text.toString())
        assertTrue(activity.binding.flashOnCallSwitch.isChecked)
        // With the switch stored on, the blur overlay takes no clicks. The SMS and notification
        // checks expect it to be clickable while their switch is off.
        assertFalse(activity.binding.blurEffect.isClickable)
        assertTrue(content.rbSOS.isChecked)
        assertEquals(View.VISIBLE, content.clSOS.visibility)
        assertEquals(View.GONE, content.clContinuous.visibility)
        // The app-picker group is hidden on the call screen, while the notification test expects
        // it to be visible.
        assertEquals(View.GONE, activity.binding.includedFlashOnCall.groupApp.visibility)
        assertEquals(listOf(3, 5, 12, 1), sliders(activity).map { it.progress })
        assertEquals(listOf("300 ms", "500 ms", "13 time(s)", "2 time(s)"), labels(activity))
        // The call flash-time slider stops at 14, and the bottom label shows one more than that
        // maximum: 14 reads "15 times".
        assertEquals(14, content.skForUpdateFlashTimeForCall.max)
        assertEquals("15 times", content.tvFlashTimeBottom.text.toString())
        // The boxes are in the order normal, vibrate, silent, and are expected as on, on, off for
        // these stored values.
        assertEquals(listOf(true, true, false), listOf(content.cbNormalModeCheck, content.cbVibrateModeCheck, content.cbSilentModeCheck).map { it.isChecked })

        // Setting progress from code still fires the seek bar's change listener. Each move is
        // therefore written to CALL_ON_LENGTH at once, and the label follows: 7 becomes "700 ms".
        content.skForUpdateOnLength.progress = 7
        assertEquals(7, pref("CALL_ON_LENGTH"))
        assertEquals("700 ms", content.tvOnLength.text.toString())
        // At the slider's maximum of 14 the stored value is 14 and the label reads 14 + 1 = "15
        // time(s)".
        content.skForUpdateFlashTimeForCall.progress = 14
        assertEquals(14, pref("CALL_FLASH_TIME_FOR_CALL"))
        assertEquals("15 time(s)", content.tvFlashTimeForCallText.text.toString())
    }

    @Test
    fun slidersStoreUnderTheSourceKeysWithTheSourceDefaults() {
        // Both sources share one layout and set of rules, and here only the key prefix differs, so
        // they run the same checks in a loop.
        for ((source, prefix) in listOf("IS_COME_FROM_SMS" to "SMS", "IS_COME_FROM_NOTIFICATION" to "NOTIFICATION")) {
            val activity = open(source)
            // With nothing stored, both sources start at on 5, off 5, flash time 1 and SOS count
            // 1. Their flash-time slider stops at 9 instead of the call screen's 14.
            assertEquals(listOf(5, 5, 1, 1), sliders(activity).map { it.progress })
            assertEquals(listOf("500 ms", "500 ms", "2 time(s)", "2 time(s)"), labels(activity))
            assertEquals(9, activity.binding.includedFlashOnCall.skForUpdateFlashTimeForCall.max)
            assertFalse(activity.binding.flashOnCallSwitch.isChecked)
            assertTrue(activity.binding.blurEffect.isClickable)
            // Moves the four sliders to 6, 7, 8 and 9, and each value is written under the
            // source's own prefix. The SOS label then reads 9 + 1 = "10 time(s)", and the call key
            // stays absent.
            sliders(activity).forEachIndexed { i, bar -> bar.progress = 6 + i }
            val keys = listOf("ON_LENGTH", "OFF_LENGTH", "FLASH_TIME_FOR_CALL", "SOS_COUNT").map { "${prefix}_$it" }
            assertEquals(listOf(6, 7, 8, 9), keys.map { pref(it) })
            assertEquals("10 time(s)", activity.binding.includedFlashOnCall.tvFlashTimeForSOS.text.toString())
            assertFalse(AppPref.getInstance().sharedPreferences.contains("CALL_ON_LENGTH"))
            // The notification screen loads its selected-app count in the background. Waiting for
            // the text lets that work finish before the next screen opens or the database is
            // closed.
            if (prefix == "NOTIFICATION") waitFor { activity.binding.includedFlashOnCall.tvSelectedAppText.text.endsWith("apps selected") }
        }
        // Reopening the SMS screen after the loop shows that the values written above are read
        // back during setup, along with the SMS title and icon.
        val sms = open("IS_COME_FROM_SMS")
        assertEquals("Flash on SMS", sms.binding.toolbar.tvTitle.text.toString())
        assertEquals(R.drawable.ic_sms_notification, shadowOf(sms.binding.statusImage.drawable).createdFromResId)
        assertEquals(listOf(6, 7, 8, 9), sliders(sms).map { it.progress })
    }

    @Test
    fun theLastRingerModeCannotBeUnchecked() {
        // Two clicks uncheck normal and vibrate and store false for each, which leaves silent as
        // the only checked mode.
        val content = open("IS_COME_FROM_SMS").binding.includedFlashOnCall
        content.cbNormalModeCheck.performClick()
        content.cbVibrateModeCheck.performClick()
        assertEquals(false, pref("SMS_NORMAL_STATE"))
        assertEquals(false, pref("SMS_VIBRATE_STATE"))

        // A click on the last checked box is refused: the box stays checked, its stored flag stays
        // true, and a toast gives the reason.
        content.cbSilentModeCheck.performClick()
        assertTrue(content.cbSilentModeCheck.isChecked)
        assertEquals(true, pref("SMS_SILENT_STATE"))
        assertEquals("At least one mode should be selected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun switchAndTypeStoreTheirFlagsAndChangingTypeStopsTheFlash() {
        // The switch is stored on so that the later switch click can be seen turning it off.
        // idle(0) runs only work that is already due, which includes the first torch switch on
        // camera "0".
        pref("NOTIFICATION_ON_FLASH" to true)
        val activity = open("IS_COME_FROM_NOTIFICATION")
        val content = activity.binding.includedFlashOnCall
        content.btnTest.performClick()
        idle(0)
        assertEquals(listOf(true), torchChanges)

        // Picking SOS while a test flash runs stores NOTIFICATION_SOS, shows the SOS sliders and
        // turns the torch off at once. Ten more seconds add only that one off switch, so the flash
        // does not restart in the new mode.
        content.rbSOS.performClick()
        assertEquals(true, pref("NOTIFICATION_SOS"))
        assertEquals(View.VISIBLE, content.clSOS.visibility)
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
        idle(10_000)
        assertEquals(listOf(true, false), torchChanges)

        content.rbContinuous.performClick()
        assertEquals(false, pref("NOTIFICATION_SOS"))
        assertEquals(View.VISIBLE, content.clContinuous.visibility)

        // The click turns the switch off, stores false and makes the overlay clickable. The wait
        // lets the background app count finish before the test ends.
        activity.binding.flashOnCallSwitch.performClick()
        assertEquals(false, pref("NOTIFICATION_ON_FLASH"))
        assertTrue(activity.binding.blurEffect.isClickable)
        waitFor { content.tvSelectedAppText.text.endsWith("apps selected") }
    }

    @Test
    fun testBlinksContinuousFlashTimesWithTheSliderLengths() {
        // A flash time of 2 gives three blinks, the stored value plus one, as the "time(s)" label
        // shows. The checks below pin the first on period: the torch is still on at 499 ms and off
        // at exactly 500 ms.
        pref("SMS_FLASH_TIME_FOR_CALL" to 2, "SMS_ON_LENGTH" to 4, "SMS_OFF_LENGTH" to 2)
        val content = open("IS_COME_FROM_SMS").binding.includedFlashOnCall
        content.btnTest.performClick()
        idle(0)
        assertTrue(shadowOf(cameraManager).getTorchMode("0"))
        idle(499)
        assertTrue(shadowOf(cameraManager).getTorchMode("0"))
        idle(1)
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))

        // Ten seconds covers the rest of the run: three on/off pairs with nothing after them.
        // Afterwards both buttons are back in their idle colours.
        idle(10_000)
        assertEquals(listOf(true, false, true, false, true, false), torchChanges)
        assertIdleButtons(content.btnTest, content.btnStop)
    }

    @Test
    fun testLightsTheFirstCameraWithAFlashUnit() {
        // After the shared helper adds its cameras, the test expects camera "1" to be the torch
        // that lights.
        addCameraWithoutFlashBeforeOneWithFlash(context)
        open("IS_COME_FROM_SMS").binding.includedFlashOnCall.btnTest.performClick()
        idle(0)
        assertTrue(shadowOf(cameraManager).getTorchMode("1"))
    }

    @Test
    fun sosPatternRunsTheSosCountThenRestoresTheButtons() {
        // An SOS count of 1 gives two rounds, following the same plus-one rule as the flash time.
        // Each round switches the torch on nine times, so 2 * 9 = 18 on switches happen within the
        // minute, ending with the torch off.
        pref("CALL_SOS" to true, "CALL_SOS_COUNT" to 1)
        val content = open("IS_COME_FROM_CAll").binding.includedFlashOnCall
        content.btnTest.performClick()
        // While a flash runs, the stop button's text turns black. assertIdleButtons later checks
        // that it is back to white_50.
        assertEquals(Color.BLACK, content.btnStop.currentTextColor)

        idle(60_000)
        assertEquals(2 * 9, torchChanges.count { it })
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
        assertIdleButtons(content.btnTest, content.btnStop)
    }

    @Test
    fun stopEndsEitherFlashAndLeavingTurnsTheTorchOff() {
        pref("CALL_SOS" to true)
        var activity = open("IS_COME_FROM_CAll")
        activity.binding.includedFlashOnCall.btnTest.performClick()
        // With the default SOS count the torch is on at 650 ms. After stop and ten more seconds
        // the torch is off and the total is four on switches, so no new flash starts after stop.
        idle(650)
        assertTrue(shadowOf(cameraManager).getTorchMode("0"))
        activity.binding.includedFlashOnCall.btnStop.performClick()
        idle(10_000)
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
        assertEquals(4, torchChanges.count { it })
        assertIdleButtons(activity.binding.includedFlashOnCall.btnTest, activity.binding.includedFlashOnCall.btnStop)

        pref("CALL_SOS" to false)
        // The second screen runs continuous mode. Clearing the list after it opens counts only
        // this run, and stopping after the first on switch yields exactly one on and one off, even
        // a minute later.
        activity = open("IS_COME_FROM_CAll")
        torchChanges.clear()
        activity.binding.includedFlashOnCall.btnTest.performClick()
        idle(0)
        activity.binding.includedFlashOnCall.btnStop.performClick()
        idle(60_000)
        assertEquals(listOf(true, false), torchChanges)

        activity.binding.includedFlashOnCall.btnTest.performClick()
        idle(0)
        // Leaving with back while a flash runs finishes the screen and turns the torch off within
        // the next minute, which adds one more on/off pair.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        idle(60_000)
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
        assertEquals(listOf(true, false, true, false), torchChanges)
    }

    @Test
    fun notificationScreenCountsSelectedAppsAndRereadsOnReturn() {
        // Installs three launchable apps, plus one with no launcher entry and one system app. With
        // Beta stored, the count is 2, which matches the three launchable non-system apps minus
        // the one stored row: 3 - 1 = 2.
        listOf("com.test.alpha", "com.test.beta", "com.test.gamma").forEach { installApp(it) }
        installApp("com.test.hidden", launchable = false)
        installApp("com.test.system", flags = ApplicationInfo.FLAG_SYSTEM)
        db { insertApp(AllAppListModel(0, "Beta", "com.test.beta", 0)) }
        val activity = open("IS_COME_FROM_NOTIFICATION")
        val content = activity.binding.includedFlashOnCall
        assertEquals(View.VISIBLE, content.groupApp.visibility)
        assertEquals("Flash time for notification", content.tvFlashTimeForCall.text.toString())
        waitFor { content.tvSelectedAppText.text.toString() == "2 apps selected" }

        content.ivFlashApp.performClick()
        // Tapping the app icon starts the picker for a result. A Gamma row is stored before the
        // result comes back, and even a cancelled result makes the screen reread the count, now 3
        // - 2 = 1.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FlashApplicationScreenActivity::class.java.name, picker.intent.component!!.className)
        db { insertApp(AllAppListModel(0, "Gamma", "com.test.gamma", 0)) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        waitFor { content.tvSelectedAppText.text.toString() == "1 apps selected" }
    }

    /**
     * setup() runs create, start and resume, so bindings and stored values are in place when the
     * test reads them.
     */
    private fun open(source: String): FlashOnActivity = Robolectric.buildActivity(
        FlashOnActivity::class.java, Intent(context, FlashOnActivity::class.java).putExtra("COME_FROM", source)
    ).setup().get()

    /**
     * The order is on length, off length, flash time, SOS count. Tests compare against lists by
     * index, so labels and key lists keep the same order.
     */
    private fun sliders(activity: FlashOnActivity) = activity.binding.includedFlashOnCall.let {
        listOf(it.skForUpdateOnLength, it.skForUpdateOffLength, it.skForUpdateFlashTimeForCall, it.skForUpdateFlashTimeForSOS)
    }

    private fun labels(activity: FlashOnActivity) = activity.binding.includedFlashOnCall.let {
        listOf(it.tvOnLength, it.tvOffLength, it.tvFlashTimeForCallText, it.tvFlashTimeForSOS).map { label -> label.text.toString() }
    }

    /**
     * These are the colours a finished or stopped flash leaves behind: black text on the test
     * button and white_50 text on the stop button.
     */
    private fun assertIdleButtons(test: android.widget.TextView, stop: android.widget.TextView) {
        assertEquals(Color.BLACK, test.currentTextColor)
        assertEquals(context.getColor(R.color.white_50), stop.currentTextColor)
    }

    private fun pref(vararg values: Pair<String, Any>) = values.forEach { AppPref.getInstance().setValue(it.first, it.second) }

    /**
     * Reads the raw stored value, so a key that was never written gives null, and the stored type
     * is kept. This is why tests compare against Int or Boolean literals.
     */
    private fun pref(key: String): Any? = AppPref.getInstance().sharedPreferences.all[key]

    /**
     * Registers a package. Only a launchable one also gets a launcher-intent match, and flags can
     * mark it as a system app.
     */
    private fun installApp(pkg: String, launchable: Boolean = true, flags: Int = 0) {
        val appInfo = ApplicationInfo().apply { packageName = pkg; this.flags = flags }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
        if (launchable) {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
            val resolveInfo = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo } }
            shadowOf(context.packageManager).addResolveInfoForIntent(launcher, resolveInfo)
        }
    }

    /**
     * Runs the DAO lambda on Dispatchers.IO and blocks the caller until it returns its result.
     */
    private fun <T> db(query: com.quaroria.flashalert.datalayers.room.AllAppListManageDao.() -> T): T =
        runBlocking(Dispatchers.IO) { DatabaseHelper.getInstance(context).appDatabaseDao().query() }

    /**
     * Advances the main looper's clock by millis and runs each task that falls due on the way.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Lets the screen's background work and its main-thread updates run until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // The ten-second limit is wall-clock time. Each pass also moves the looper clock forward
        // 50 ms, so timed main-thread work sees time pass as well. The sleep gives background
        // threads real time to finish.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle(50)
        }
    }
}
