package com.quaroria.flashalert.activities

import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.dialog.AdHelper
import blink.BlinkFlag
import blink.BlinkState
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import app.databinding.FlashOnBinding
import interfaces.ActivityCallback

class FlashOnActivity: BaseActivity<FlashOnBinding>(FlashOnBinding::inflate),
    ActivityCallback, View.OnClickListener {


    private lateinit var cameraManager: CameraManager

    private lateinit var cameraId: String

    private var startTime: Long = 0
    private var endTime: Long = 0
    private var repeatCount: Int = 0
    private var isFlashing = false
    /**
     * Bound to the main looper, so posted tasks run on the UI thread and may touch views.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * These defaults match seek progress 0 after the +1 offset.
     */
    private var flashTimeForCall = 1
    private var sosCount = 1
    private var comeFrom: String = "COME_FROM"


    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    init {

        // Registered in init so the launcher exists before the activity starts, as the AndroidX
        // result API requires; registering after that throws. Any result other than RESULT_OK
        // leaves the overlay flow alone.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            if (result.resultCode == RESULT_OK) {
                openOverlayPermission()
            }
        }

    }

    // Progress is stored as-is; the label shows it scaled to milliseconds.
    private val durationSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Each step is 100 ms, so progress 7 shows 700 ms. The saved value is the raw 7, so
            // code reading it back must multiply again.
            startTime = (progress * 100).toLong()
            (psBinding.layoutFlashSettings.tvOnLength.text) = "$startTime ${getString(R.string.ms)}"
            // Strings are matched exactly. The default "COME_FROM" or any other value updates the
            // label but saves nothing.
            when (comeFrom) {
                "IS_COME_FROM_NOTIFICATION" -> {
                    AppPref.getInstance().setValue("NOTIFICATION_ON_LENGTH", progress)
                }
                "IS_COME_FROM_SMS" -> {
                    AppPref.getInstance().setValue("SMS_ON_LENGTH", progress)
                }
                "IS_COME_FROM_CAll" -> {
                    AppPref.getInstance().setValue("CALL_ON_LENGTH", progress)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }
    }

    private val intervalSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Same scale as the on length: progress 3 shows 300 ms and stores 3.
            endTime = (progress * 100).toLong()
            (psBinding.layoutFlashSettings.tvOffLength.text) = "$endTime ${getString(R.string.ms)}"
            when (comeFrom) {
                "IS_COME_FROM_NOTIFICATION" -> {
                    AppPref.getInstance().setValue("NOTIFICATION_OFF_LENGTH", progress)
                }
                "IS_COME_FROM_SMS" -> {
                    AppPref.getInstance().setValue("SMS_OFF_LENGTH", progress)
                }
                "IS_COME_FROM_CAll" -> {
                    AppPref.getInstance().setValue("CALL_OFF_LENGTH", progress)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }
    }

    private val flashTimeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Progress starts at 0, so 0 means one flash. The stored value stays zero-based and
            // needs 1 added when read back.
            flashTimeForCall = (progress + 1)
            (psBinding.layoutFlashSettings.tvFlashTime.text) = "$flashTimeForCall ${getString(R.string.time_s)}"
            when (comeFrom) {
                "IS_COME_FROM_NOTIFICATION" -> {
                    AppPref.getInstance().setValue("NOTIFICATION_FLASH_TIME_FOR_CALL", progress)
                }
                "IS_COME_FROM_SMS" -> {
                    AppPref.getInstance().setValue("SMS_FLASH_TIME_FOR_CALL", progress)
                }
                "IS_COME_FROM_CAll" -> {
                    AppPref.getInstance().setValue("CALL_FLASH_TIME_FOR_CALL", progress)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }
    }

    private val sosCountListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Same offset as the flash time: progress 4 shows 5 times and saves 4.
            sosCount = (progress + 1)
            (psBinding.layoutFlashSettings.tvSosCount.text) = "$sosCount ${getString(R.string.time_s)}"
            when (comeFrom) {
                "IS_COME_FROM_NOTIFICATION" -> {
                    AppPref.getInstance().setValue("NOTIFICATION_SOS_COUNT", progress)
                }
                "IS_COME_FROM_SMS" -> {
                    AppPref.getInstance().setValue("SMS_SOS_COUNT", progress)
                }
                "IS_COME_FROM_CAll" -> {
                    AppPref.getInstance().setValue("CALL_SOS_COUNT", progress)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) { /* Not used */
        }
    }

    private fun updateButtonStyles() {
        psBinding.layoutFlashSettings.btnStart.background = ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
        psBinding.layoutFlashSettings.btnStart.setTextColor(ContextCompat.getColor(this, R.color.black))

        psBinding.layoutFlashSettings.btnStop.background = ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
        psBinding.layoutFlashSettings.btnStop.setTextColor(ContextCompat.getColor(this, R.color.white_50))

        val blinkFlag = BlinkFlag()
        val blinkState = BlinkState()
        // Every call posts a task with its own new flag and state; tasks posted earlier keep
        // theirs.
        handler.post(BlinkTask(blinkState, this, blinkFlag))
    }

    private fun setupAdView() {
        AdHelper.loadBanner(this, psBinding.layoutAd.flAdContainer)
        AdHelper.showInterstitial(this)
    }

    private fun handleComeFrom() {
        // Each source restores through its own loader. An unmatched comeFrom leaves the field
        // defaults in place.
        when (comeFrom) {
            "IS_COME_FROM_NOTIFICATION" -> {
                loadSettings()
            }
            "IS_COME_FROM_SMS" -> {
                loadSavedState()
            }
            "IS_COME_FROM_CAll" -> {
                restoreSettings()
            }
        }
    }

}
