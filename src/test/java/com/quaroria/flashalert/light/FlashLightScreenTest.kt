/*
 * Drives the flashlight screen through Robolectric by clicking its bound views and moving the
 * paused main looper forward, then reads the torch from the shadow CameraManager and view state
 * from the binding. setUp registers camera "0" with a flash unit before any activity is built, so
 * every screen opened by open or lit finds it. Timed patterns are checked with step, which moves
 * looper time forward in milliseconds. The shared preference flag read by inScreen tracks whether
 * the screen counts as open.
 */
package com.quaroria.flashalert.light

import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.view.animation.RotateAnimation
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import com.quaroria.flashalert.addCameraWithoutFlashBeforeOneWithFlash
import com.quaroria.flashalert.flashLengths
import com.quaroria.flashalert.activities.FlashLightScreenActivity
import com.quaroria.flashalert.activities.LEDScreenActivity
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
import java.time.Duration

/** The flashlight screen as the user drives it; the torch is read from the shadow CameraManager. */
@RunWith(RobolectricTestRunner::class)
class FlashLightScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * These are getters rather than stored values, so each read goes to the current shadow of the
     * application's system service.
     */
    private val cameras get() = shadowOf(app.getSystemService(CameraManager::class.java))
    /**
     * Only camera "0" is read here; the two-camera test reads camera "1" directly.
     */
    private val torch get() = cameras.getTorchMode("0")
    /**
     * Reads the flag the screen keeps in AppPref, which is false when unset.
     */
    private val inScreen get() = AppPref.getInstance().getValue("IS_IN_FLASH_LIGHT_SCREEN", false)

    @Before
    fun setUp() {
        val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        cameras.addCamera("0", flash)
        // Sets an explicit off state so the first getTorchMode read has a value before the screen
        // touches the torch.
        app.getSystemService(CameraManager::class.java).setTorchMode("0", false)
    }

    private fun open() = Robolectric.buildActivity(FlashLightScreenActivity::class.java).setup()

    /**
     * Opens the screen, presses the off-torch control to light the torch and runs pending
     * main-thread work, so each mode test starts lit.
     */
    private fun lit(): FlashLightScreenActivity = open().get().also {
        it.binding.offTorchBottom.performClick()
        looper.idle()
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span.
     */
    private fun step(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

    @Test
    fun opensOffAndTheTwoControlsTurnTheTorchOnAndOff() {
        val activity = open().get()
        val b = activity.binding
        assertEquals("Flash Light", b.toolbar.tvTitle.text.toString())
        assertEquals(View.VISIBLE, b.offTorchBottom.visibility)
        assertFalse(torch)
        assertEquals(View.VISIBLE, b.compassSensorContainer.visibility)

        b.offTorchBottom.performClick()
        assertTrue(torch)
        // Lighting the torch swaps the flash control's background to the selected drawable. Two
        // seconds later the torch is still on, so plain mode is steady, not a pattern.
        assertEquals(R.drawable.drawable_bg_for_touch_selected, shadowOf(b.flashImageBg.background).createdFromResId)
        step(2000)
        assertTrue(torch)

        b.onTorchBottom.performClick()
        assertFalse(torch)
        assertEquals(View.VISIBLE, b.offTorchBottom.visibility)
    }

    @Test
    fun sosFlashesThreeShortThreeLongThreeShortInThreePassesThenGoesOff() {
        val activity = lit()
        activity.binding.sosImageBg.performClick()
        // Expects 27 on-lengths in milliseconds, which is the nine-flash short-long-short pattern
        // three times over; after that the torch is off.
        assertEquals(List(3) { listOf(100L, 100, 100, 300, 300, 300, 100, 100, 100) }.flatten(), flashLengths(150, { torch }, ::step))
        assertFalse(torch)
    }

    @Test
    fun torchLightsTheFirstCameraWithAFlashUnit() {
        // After the shared helper adds its cameras, the torch is expected on camera "1".
        addCameraWithoutFlashBeforeOneWithFlash(app)
        lit()
        assertTrue(cameras.getTorchMode("1"))
    }

    @Test
    fun djStrobesFiftyMsOnWithTheSeekBarShown() {
        val b = lit().binding
        b.djImageBg.performClick()
        looper.idle()
        assertEquals(View.VISIBLE, b.djSeekBar.visibility)
        assertTrue(torch)
        step(50)
        assertFalse(torch)
    }

    @Test
    fun djOffTimeComesFromTheSeekBar() {
        val b = lit().binding
        b.djImageBg.performClick()
        // Worked timing with progress 80: the torch is on at 0, off at 50, still off at 250 and on
        // again by 260, so the dark gap is over 200 ms and at most 210 ms.
        b.djSeekBar.progress = 80
        looper.idle()
        assertTrue(torch)
        step(50)
        assertFalse(torch)
        step(200)
        assertFalse(torch)
        step(10)
        assertTrue(torch)
    }

    @Test
    fun modeTapWithTorchOffOnlyShowsTheHint() {
        val b = open().get().binding
        // With the torch not lit, a mode tap shows the hint text and leaves the torch and the off
        // control unchanged, even after 500 ms.
        b.sosImageBg.performClick()
        step(500)
        assertEquals(View.VISIBLE, b.toastForTorchText.visibility)
        assertEquals(View.VISIBLE, b.offTorchBottom.visibility)
        assertFalse(torch)
    }

    @Test
    fun compassDialTurnsWithAccelerometerAndMagnetometer() {
        // Declares the compass feature and registers both sensors before the activity starts, so
        // the screen can find them when it is created.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        sensors.addSensor(accelerometer)
        sensors.addSensor(magnetometer)
        val b = open().get().binding
        assertEquals(View.VISIBLE, b.movingCompassImage.visibility)
        // With sensors present the moving dial shows and this container is gone; in the first
        // test, with no sensors, it stays visible.
        assertEquals(View.GONE, b.compassSensorContainer.visibility)

        repeat(10) {
            // Sends ten paired readings, gravity along z and a field of (20, 0, -40); only the
            // dial's final animation type is checked.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, 9.8f)).build())
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(floatArrayOf(20f, 0f, -40f)).build())
        }
        assertTrue(b.movingCompassImage.animation is RotateAnimation)
    }

    @Test
    fun ledIconOpensTheLedScreenAndLeavingTurnsTheTorchOff() {
        val controller = open()
        val activity = controller.get()
        // The flag is set while the screen is shown and is cleared when the LED icon sends the
        // user to the LED screen.
        assertTrue(inScreen)
        activity.binding.toolbar.ivLed.performClick()
        assertEquals(LEDScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(inScreen)

        activity.binding.offTorchBottom.performClick()
        assertTrue(torch)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Robolectric's controller does not run lifecycle callbacks on its own after finish, so
        // pause, stop and destroy are driven here; only then are the flag and the torch checked as
        // off.
        controller.pause().stop().destroy()
        assertFalse(inScreen)
        assertFalse(torch)
    }
}
