/*
 * Runs a flashlight screen that drives the camera torch in three modes (steady, a timed SOS
 * pattern and a DJ strobe) and turns a compass image from accelerometer and magnetometer readings.
 * Clicks go through onClick to toggleTorch and the toggle*Mode methods, which store the chosen
 * mode in the mode field so that switching the torch back on restores it. The SOS and DJ loops are
 * runnables that keep reposting themselves on one main-looper handler; torchOff clears that
 * handler's pending posts before changing the LED. Sensors are registered in onResume and
 * unregistered in onStop, and onDestroy turns the torch off.
 */
package com.quaroria.flashalert.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import app.databinding.FlashLightScreenBinding as ActivityFlashLightScreenBinding
import app.ui.dialog.AdHelper
import interfaces.ActivityCallback

// Mode button states
private const val SOS_SELECTED = 1
private const val FLASH_SELECTED = 2
private const val DJ_SELECTED = 3
/**
 * Each not-selected code is its selected code with the digit repeated; setModeButtonState ignores
 * any other value.
 */
private const val SOS_NOT_SELECTED = 11
private const val FLASH_NOT_SELECTED = 22
private const val DJ_NOT_SELECTED = 33

/**
 * Returns itself from getActivityCallback and handles every registered click in onClick, which
 * picks the action by view id.
 */
class FlashLightScreenActivity :
    BaseActivity<ActivityFlashLightScreenBinding>(ActivityFlashLightScreenBinding::inflate), ActivityCallback,
    View.OnClickListener {
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    /**
     * Run flag of the SOS pattern: runFlashPattern stops at its next step once this is
     * false. The torchOn() method is separate and switches the LED.
     */
    private var sosRunning = false

    private var fadeAnimation: Animation? = null // Store the animation reference

    /**
     * Shared by the SOS loop, the DJ loop and torchOff. Because it runs on the main looper, the
     * loops, the click handlers and the flags they read all run on one thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    private var blinkDelay: Long = 100L  // Initial delay for blinking

    /**
     * Angle the compass image was last animated to, used as the start of the next animation.
     */
    private var rotationAngle = 0f

    private val orientationAngles = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val inclinationMatrix = FloatArray(9)
    /**
     * Filtered readings, replaced by a new array on every event. Both start at zero, so
     * getRotationMatrix fails until several events have built them up.
     */
    private var gravity = FloatArray(3)
    private var geomagnetic = FloatArray(3)

    /**
     * 0 is steady, 1 is SOS and 2 is DJ. Turning the torch off leaves it unchanged, so the next
     * switch-on restores the same mode.
     */
    private var mode = 0

    private lateinit var cameraManager: CameraManager

    /**
     * Camera with a flash unit, found on the first torchOn and reused after that.
     */
    private var cameraId: String? = null

    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The lateinit cameraManager is assigned before the click listeners are attached, so no click
     * can reach torchOn or torchOff without it.
     */
    private fun init() {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        fadeAnimation?.cancel()

        setUpScreen()
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager

        binding.djSeekBar.setOnSeekBarChangeListener(seekBarListener)

        setTitle()

        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        setClickListeners()

        showCollapsedControls()

        setupBanner()
    }

    override fun onPause() {
        // Set to false here and to true in onResume, so it is true only while this screen is in
        // the foreground.
        AppPref.getInstance().setValue("IS_IN_FLASH_LIGHT_SCREEN", false)
        super.onPause()
    }

    override fun onResume() {
        AppPref.getInstance().setValue("IS_IN_FLASH_LIGHT_SCREEN", true)

        registerSensors()
        super.onResume()
    }

    /**
     * Called on every onResume. With a compass, both sensors are registered at game rate, because
     * an orientation needs gravity and the magnetic field together. Without one, only the fallback
     * container is shown and nothing is registered.
     */
    private fun registerSensors() {
// Check if the device has a compass (magnetometer) sensor
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            // Compass sensor is available
            binding.compassSensorContainer.setVisibility(View.GONE)
            binding.compassGroup.setVisibility(View.VISIBLE)
            sensorManager?.registerListener(
                sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME
            )
            sensorManager?.registerListener(
                sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME
            )
        } else {
            // Compass sensor is not available
            binding.compassSensorContainer.setVisibility(View.VISIBLE)
            binding.compassGroup.setVisibility(View.GONE)
        }
    }

    override fun onStop() {
        // Pairs with registerSensors in onResume, so sensors are read only while the screen is
        // started.
        unregisterSensors()
        super.onStop()
    }

    override fun onDestroy() {
        // Turns off the LED and drops any pending SOS or DJ step, so no loop outlives the screen.
        torchOff()
        super.onDestroy()
    }

    private fun unregisterSensors() {
        sensorManager?.unregisterListener(sensorListener)
    }

    private fun setupBanner() {
        AdHelper.loadBannerAd(
            this, binding.adsContainer.content
        )
        AdHelper.loadInterstitialAd(this)
    }

    /**
     * Reloads both the banner and the interstitial each time this callback fires.
     */
    override fun onComplete() {
        setupBanner()
    }

    private fun setTitle() {
        binding.toolbar.tvTitle.text = getString(R.string.flash_light)
        binding.toolbar.ivLed.visibility = View.VISIBLE
    }

    override fun handleBackPress(): Boolean {
        // Stops the hint fade, then leaves the closing of the screen to AdHelper.finishWithAd.
        fadeAnimation?.cancel()
        AdHelper.finishWithAd(this)
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSetting -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.ivMainOnTorchBottom -> {
                turnOffTorch()
            }

            R.id.ivMainOffTorchBottom -> {
                toggleTorch(true)
            }

            R.id.ivSOSImageBg -> {
                toggleSosMode()
            }

            R.id.ivFlashImageBg -> {
                toggleFlashMode()
            }

            R.id.ivDJImageBg -> {
                toggleDjMode()
            }

            R.id.ivLed -> {
                openLedScreen()
            }
        }
    }

    private fun turnOffTorch() {
        // Uses INVISIBLE, so the seek bar keeps its space in the layout.
        toggleTorch(false)
        binding.djSeekBar.visibility = View.INVISIBLE
    }

    /**
     * When switching on with a saved SOS or DJ mode, the flash button is marked unselected first
     * and restoreMode then restarts that mode. When switching off, clearing sosRunning also stops
     * an SOS step that is already running.
     */
    private fun toggleTorch(toOn: Boolean) {
        if (toOn) {
            if (mode == 0) {
                resetAllModeButtons()
                torchOn()
            } else {
                setModeButtonState(FLASH_NOT_SELECTED)
                restoreMode(mode)
            }
            hideControls()
        } else {
            if (mode == 0) {
                resetAllModeButtons()
            } else {
                setModeButtonState(FLASH_NOT_SELECTED)
            }
            torchOff()
            sosRunning = false
            showCollapsedControls()
        }
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            // The bar is reversed, so more progress means faster blinking. With a max of 100,
            // progress 100 gives (0+1)*10 = 10 ms and progress 0 gives 1010 ms.
            val reversedProgress = (seekBar?.max ?: 0) - progress

            blinkDelay = (reversedProgress + 1) * 10L
            // Every progress change restarts the blink loop with the new delay, because
            // toggleDjBlink clears the handler first.
            toggleDjBlink(blinkDelay, true)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

    }

    /**
     * Starting clears every pending post on the handler, which includes a running SOS loop, so
     * only one loop is active.
     */
    private fun toggleDjBlink(delay: Long, start: Boolean) {
        if (start) {
            handler.removeCallbacksAndMessages(null)
            var isOn = false
            // counter starts at 1 and is only incremented, so the check passes on every step. The
            // loop ends only when its pending post is removed.
            var counter = 1
            // The first step turns the torch on. After that the torch stays on for 50 ms and off
            // for delay, so a delay of 100 gives a 150 ms cycle. The loop's own torchOff call runs
            // before the repost, so it does not cancel the loop.
            handler.post(object : Runnable {
                override fun run() {
                    if (counter > 0) {
                        if (isOn) {
                            torchOff()
                        } else {
                            torchOn()
                        }
                        isOn = !isOn
                        counter++
                        // Short on-phase, off-phase set by the seek bar
                        handler.postDelayed(this, if (isOn) 50L else delay)
                    }
                }
            })
            // Order matters: every state except DJ_SELECTED hides the seek bar, so
            // DJ_SELECTED must come last to leave it visible.
            setModeButtonState(SOS_NOT_SELECTED)
            setModeButtonState(FLASH_NOT_SELECTED)
            setModeButtonState(DJ_SELECTED)
        } else {
            // The pending blink step is removed by torchOff's removeMessages.
            torchOff()
        }
    }

    private fun toggleSosMode() {
        // A visible offTorchBottom means the controls are collapsed and the torch is off. A mode
        // tap then only fades in the hint and changes nothing.
        if (binding.offTorchBottom.isVisible) {
            showControls()
        } else {
            mode = 1
            // Drops any pending DJ step before the SOS loop is posted.
            toggleDjBlink(blinkDelay, false)
            runFlashPattern(true)
            setSosModeButtons()
            binding.djSeekBar.visibility = View.INVISIBLE
        }
    }

    private fun toggleFlashMode() {
        if (binding.offTorchBottom.isVisible) {
            showControls()
        } else {
            mode = 0
            // Clears sosRunning and removes pending SOS steps before the steady torchOn, so the
            // pattern cannot switch the LED off again.
            sosRunning = false
            runFlashPattern(false)
            torchOn()
            resetAllModeButtons()
            binding.djSeekBar.visibility = View.INVISIBLE
        }
    }

    private fun toggleDjMode() {
        if (binding.offTorchBottom.isVisible) {
            showControls()
        } else {
            mode = 2
            // Stops SOS first. toggleDjBlink then marks DJ as selected, which already shows the
            // seek bar.
            sosRunning = false
            runFlashPattern(false)
            toggleDjBlink(blinkDelay, true)
            binding.djSeekBar.visibility = View.VISIBLE
        }
    }

    /**
     * The parameter hides the field of the same name, and toggleTorch passes the field. An unknown
     * value returns before the controls are changed.
     */
    private fun restoreMode(mode: Int) {
        when (mode) {
            0 -> {
                sosRunning = false
                torchOn()
                resetAllModeButtons()
            }

            1 -> { //sos mode
                runFlashPattern(true)
                setSosModeButtons()
            }

            2 -> { //dj mode
                binding.djSeekBar.visibility = View.VISIBLE
                torchOn()
                sosRunning = false
                toggleDjBlink(blinkDelay, true)
            }

            else -> return
        }
        // Same hiding steps as hideControls, which toggleTorch also runs after this.
        binding.toastForTorchText.visibility = View.INVISIBLE
        binding.offTorchBottom.visibility = View.GONE
    }

    private fun setModeButtonState(state: Int) {
        // Selected states keep cream; each not-selected branch switches to white.
        var textColor = R.color.cream

        when (state) {
            FLASH_NOT_SELECTED -> {
                textColor = R.color.white
                binding.flashImageBg.background = ContextCompat.getDrawable(
                    this, R.drawable.drawable_bg_for_touch_not_selected
                )
                binding.flashIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_flash_flash_not_selected
                    )
                )
                binding.flashText.setTextColor(
                    ContextCompat.getColor(
                        this, textColor
                    )
                )
            }

            FLASH_SELECTED -> {
                binding.flashImageBg.background = ContextCompat.getDrawable(
                    this, R.drawable.drawable_bg_for_touch_selected
                )
                binding.flashIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_flash_flash_selected
                    )
                )
                binding.flashText.setTextColor(
                    ContextCompat.getColor(
                        this, textColor
                    )
                )
            }

            SOS_NOT_SELECTED -> {
                textColor = R.color.white
                binding.sosImageBg.background = ContextCompat.getDrawable(
                    this, R.drawable.drawable_bg_for_touch_not_selected
                )
                binding.sosIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_flash_sos_not_selected
                    )
                )
                binding.sosText.setTextColor(
                    ContextCompat.getColor(
                        this, textColor
                    )
                )
            }

            SOS_SELECTED -> {
                binding.sosImageBg.background = ContextCompat.getDrawable(
                    this, R.drawable.drawable_bg_for_touch_selected
                )
                binding.sosIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_flash_sos_selected
                    )
                )
                binding.sosText.setTextColor(
                    ContextCompat.getColor(
                        this, textColor
                    )
                )
            }

            DJ_NOT_SELECTED -> {
                textColor = R.color.white
                binding.djImageBg.background = ContextCompat.getDrawable(
                    this, R.drawable.drawable_bg_for_touch_not_selected
                )
                binding.djIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_flash_dj_not_selected
                    )
                )
                binding.djText.setTextColor(
                    ContextCompat.getColor(
                        this, textColor
                    )
                )
            }

            DJ_SELECTED -> {
                binding.djImageBg.background = ContextCompat.getDrawable(
                    this, R.drawable.drawable_bg_for_touch_selected
                )
                binding.djIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_flash_dj_selected
                    )
                )
                binding.djText.setTextColor(
                    ContextCompat.getColor(
                        this, textColor
                    )
                )
                binding.djSeekBar.visibility = View.VISIBLE
                return
            }

            else -> return
        }
        // Reached by every handled state except DJ_SELECTED, which returns early; a selected
        // DJ button is the only state that shows the seek bar.
        binding.djSeekBar.visibility = View.GONE
    }

    /**
     * Marks steady flash as the active mode. Each call ends with the seek bar GONE.
     */
    private fun resetAllModeButtons() {
        setModeButtonState(FLASH_SELECTED)
        setModeButtonState(SOS_NOT_SELECTED)
        setModeButtonState(DJ_NOT_SELECTED)
    }

    /**
     * SOS is selected, and the other two buttons are shown as not selected.
     */
    private fun setSosModeButtons() {
        setModeButtonState(SOS_SELECTED)
        setModeButtonState(FLASH_NOT_SELECTED)
        setModeButtonState(DJ_NOT_SELECTED)
    }

    private fun hideControls() {
        // Raises the compass group while the torch controls are open; showCollapsedControls sets
        // it back to 0.
        binding.compassGroup.elevation = 10f
        binding.torchOnGroup.visibility = View.VISIBLE

        fadeAnimation?.cancel()
        binding.toastForTorchText.visibility = View.INVISIBLE
        binding.offTorchBottom.visibility = View.GONE

    }

    private fun showCollapsedControls() {
        binding.compassGroup.elevation = 0f
        // The mode toggles read this view's visibility as the torch-off state.
        binding.offTorchBottom.visibility = View.VISIBLE
        binding.torchOnGroup.visibility = View.INVISIBLE
    }

    private fun showControls() {
        binding.toastForTorchText.visibility = View.VISIBLE
        // Stored so that hideControls, the back press and openLedScreen can cancel it.
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        binding.offTorchBottom.startAnimation(fadeAnimation)
    }


    private fun setClickListeners() {
        binding.toolbar.ivSetting.setOnClickListener(this)
        binding.offTorchBottom.setOnClickListener(this)
        binding.onTorchBottom.setOnClickListener(this)
        binding.sosImageBg.setOnClickListener(this)
        binding.flashImageBg.setOnClickListener(this)
        binding.djImageBg.setOnClickListener(this)
        binding.toolbar.ivLed.setOnClickListener(this)
    }

    private val sensorListener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent?) {
            // Locks on the listener object itself.
            synchronized(this) {
                when (event?.sensor?.type) {
                    Sensor.TYPE_ACCELEROMETER -> {
                        gravity = lowPassFilter(event.values, gravity)
                    }

                    Sensor.TYPE_MAGNETIC_FIELD -> {
                        geomagnetic = lowPassFilter(event.values, geomagnetic)
                    }
                }
                // getRotationMatrix returns false while the filtered gravity or the field is too
                // small to give an orientation, for example while both are still close to their
                // zero start, so no rotation is applied.
                if (SensorManager.getRotationMatrix(
                        rotationMatrix, inclinationMatrix, gravity, geomagnetic
                    )
                ) {
                    SensorManager.getOrientation(rotationMatrix, orientationAngles)

                    // Convert radians to degrees
                    val azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
                    // getOrientation gives an azimuth from -π to π. In degrees that is -180 to
                    // 180, shifted here to 0–360, so -90 becomes 270.
                    rotateCompass((azimuth + 360) % 360)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

    }

    // Smooths sensor readings, weighting the previous value by 0.97
    private fun lowPassFilter(input: FloatArray, prevOutput: FloatArray): FloatArray {
        val output = FloatArray(input.size)
        for (i in input.indices) {
            // Each new reading moves the output by only 3%. With a previous value of 0 and an
            // input of 9.81, the output is 0.294, so the compass settles over many events.
            output[i] = 0.97f * prevOutput[i] + (1 - 0.97f) * input[i]
        }
        return output
    }

    private fun rotateCompass(rotateTo: Float) {
        // The image turns against the heading, so a heading of 90 turns it to -90.
        val reversedRotation = -rotateTo
        binding.movingCompassImage.isClickable = false
        binding.movingCompassImage.startAnimation(createRotateAnimation(rotationAngle, reversedRotation)
        )
        rotationAngle = reversedRotation
    }

    /**
     * Pivots on the image centre. fillAfter keeps the final angle after the 100 ms animation,
     * because the animation does not change the view's own rotation.
     */
    private fun createRotateAnimation(from: Float, to: Float): RotateAnimation {
        val rotateAnimation =
            RotateAnimation(
                from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
            )
        rotateAnimation.duration = 100L
        rotateAnimation.fillAfter = true
        return rotateAnimation
    }

    /**
     * With true, the pattern starts without clearing earlier posts; with false, the torch just
     * stops.
     */
    private fun runFlashPattern(turnOn: Boolean) {

        if (turnOn) {
            sosRunning = true

            // Each entry is an on-time in 100 ms units, and every flash is followed by a fixed 100
            // ms off. One pass is the 9 flashes of S O S, the 3s lasting 300 ms.
            val pattern = listOf(1, 1, 1, 3, 3, 3, 1, 1, 1)
            var runCount = 0
            var i = 0

            var isTorchOn = false

            handler.post(object : Runnable {
                override fun run() {
                    if (!sosRunning) { // Check if SOS mode is active
                        torchOff()
                        return      // Stop execution
                    }

                    // Each flash is on for entry × 100 ms and then off for 100 ms. One pass is
                    // 1500 ms on, plus 8 gaps of 100 ms, plus a 300 ms pause, which is 2600 ms.
                    // Three passes last about 7.8 s.
                    if (runCount < 3) {
                        if (i < pattern.size) {
                            val state = pattern[i]
                            val delay = state * 100L

                            if (isTorchOn) {
                                // Turn off the torch and wait before the next flash
                                torchOff()
                                handler.postDelayed(this, 100L) // Gap between flashes
                            } else {
                                // Turn on the torch and wait based on the pattern
                                torchOn()
                                handler.postDelayed(this, delay)
                            }
                            isTorchOn = !isTorchOn
                            // i advances only after a flash starts. The off step after the ninth
                            // flash therefore finds i equal to 9 and takes the cycle branch.
                            if (isTorchOn) {
                                i++ // Move to the next flash pattern
                            }
                        } else {
                            // The last flash of the pass ends here, so the pause stays dark
                            torchOff()
                            isTorchOn = false
                            i = 0
                            runCount++ // Move to the next SOS cycle
                            handler.postDelayed(this, 3 * 100L) // Delay between cycles
                        }
                    } else {
                        // After three passes the loop does not repost. mode and the SOS button
                        // stay as they were.
                        torchOff() // Stop after SOS sequence is complete
                        sosRunning = false
                    }
                }
            })
        } else {
            stopTorchPattern()
        }
    }

    private fun stopTorchPattern() {
        // The flag stops a runnable that is already running, and torchOff removes the ones still
        // queued.
        sosRunning = false
        torchOff()
    }

    private fun torchOff() {
        try {
            // Posted runnables use message code 0, so this also drops pending blink steps
            handler.removeMessages(0)
            cameraId?.let { id ->
                cameraManager.setTorchMode(id, false)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun torchOn() {
        // Only CameraAccessException is caught; it is printed and the torch state stays as it was.
        try {
            // The first listed camera with a flash unit is cached. With none, cameraId stays null
            // and the torch calls do nothing.
            if (cameraId == null) {
                // Reads the characteristics of every camera id, so this lookup is the costly part
                // of the first call only.
                val cameraList = cameraManager.cameraIdList.filter { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
                if (cameraList.isNotEmpty()) {
                    cameraId = cameraList[0]
                }
            }
            cameraId?.let { id ->
                cameraManager.setTorchMode(id, true)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun openLedScreen() {
        fadeAnimation?.cancel()
        startScreen(Intent(this, LEDScreenActivity::class.java))
        // Cleared after starting the LED screen, as onPause would also do.
        AppPref.getInstance().setValue("IS_IN_FLASH_LIGHT_SCREEN", false)
    }

}
