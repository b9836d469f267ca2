package com.quaroria.flashalert.activities

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.telecom.TelecomManager
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import app.databinding.FlashOnBinding
import interfaces.ActivityCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FlashOnActivity : BaseActivity<FlashOnBinding>(), ActivityCallback, View.OnClickListener {

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var durationSeekListener: SeekBar.OnSeekBarChangeListener


    // Source screen this activity was opened from (call, SMS or notification)
    private var comeFrom = "COME_FROM"


    /**
     * Bound to the main looper, so queued flash steps run on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var isFlashing = false

    private fun updateModeSetting(
        key_call: String,
        key_notification: String,
        key_sms: String,
        isChecked: Boolean,
        modeCheck: CheckBox
    ) {
        // Source keys are compared as exact strings, including the "IS_COME_FROM_CAll" spelling; a
        // value that matches no branch writes nothing.
        when (comeFrom) {
            "IS_COME_FROM_SMS" -> {
                AppPref.getInstance().setValue(key_sms, isChecked)
            }

            "IS_COME_FROM_CAll" -> {
                AppPref.getInstance().setValue(key_call, isChecked)
            }

            "IS_COME_FROM_NOTIFICATION" -> {
                AppPref.getInstance().setValue(key_notification, isChecked)
            }
        }

        // At least one ringer mode must stay selected
        if (!binding.c.d.isChecked && !binding.c.f.isChecked && !binding.c.e.isChecked) {
            showToastMessage(
                getString(R.string.at_least_one_mode_should_be_selected), true
            )
            modeCheck.isChecked = true

            when (comeFrom) {
                "IS_COME_FROM_SMS" -> {
                    AppPref.getInstance().setValue(key_sms, true)
                }

                "IS_COME_FROM_CAll" -> {
                    AppPref.getInstance().setValue(key_call, true)
                }

                "IS_COME_FROM_NOTIFICATION" -> {
                    AppPref.getInstance().setValue(key_notification, true)
                }
            }
        }
    }


    private fun isDefaultSmsOrDialer(app: ApplicationInfo): Boolean {
        // Either default can be null when none is set; a null default never equals the app's
        // package name.
        val defaultSms = Telephony.Sms.getDefaultSmsPackage(this)
        val telecomManager =
            getSystemService(TELECOM_SERVICE) as TelecomManager
        val defaultDialer = telecomManager.defaultDialerPackage

        return app.packageName == defaultSms || app.packageName == defaultDialer
    }


    private fun setModeListeners() {
        // Each box maps to one key per source: d is normal/ringing, f is vibrate, e is
        // mute/silent.
        binding.c.d.setOnCheckedChangeListener { _, isChecked ->
            updateModeSetting(
                "RINGING_STATE",
                "NOTIFICATION_NORMAL_STATE",
                "SMS_NORMAL_STATE",
                isChecked,
                binding.c.d
            )
        }
        binding.c.f.setOnCheckedChangeListener { _, isChecked ->
            updateModeSetting(
                "VIBRATE_STATE",
                "NOTIFICATION_VIBRATE_STATE",
                "SMS_VIBRATE_STATE",
                isChecked,
                binding.c.f
            )
        }
        binding.c.e.setOnCheckedChangeListener { _, isChecked ->
            updateModeSetting(
                "MUTE_STATE",
                "NOTIFICATION_SILENT_STATE",
                "SMS_SILENT_STATE",
                isChecked,
                binding.c.e
            )
        }
    }

    private fun setFlashSwitchListener() {

        binding.i.setOnCheckedChangeListener { _, isChecked ->
            when (comeFrom) {
                "IS_COME_FROM_NOTIFICATION" -> {
                    AppPref.getInstance().setValue("NOTIFICATION_ON_FLASH", isChecked)
                }

                "IS_COME_FROM_CAll" -> {
                    AppPref.getInstance().setValue("CALL_ON_FLASH", isChecked)
                }

                "IS_COME_FROM_SMS" -> {
                    AppPref.getInstance().setValue("SMS_ON_FLASH", isChecked)
                }
            }
            // While flash is enabled, d stops taking clicks and drops its dim background and b's
            // elevation. Turning flash off restores both and switches the torch off.
            if (isChecked) {
                binding.d.isClickable = false
                binding.d.background = ContextCompat.getDrawable(
                    this,
                    R.color.transparent
                )
                binding.j.g.background =
                    ContextCompat.getDrawable(this, R.color.transparent)
                binding.b.elevation = 0f
            } else {
                turnOffTorch()
                // Reset button styles
                resetButtonStyles()
                binding.d.isClickable = true
                binding.d.background =
                    ContextCompat.getDrawable(this, R.color.black_80)
                binding.j.g.background =
                    ContextCompat.getDrawable(this, R.color.black_80)
                binding.b.elevation = 20f
            }
        }

    }


    private fun updateFlashTimesLabel() {
        if (comeFrom == "IS_COME_FROM_CAll") {
            // SeekBar positions run from 0 to max, so 14 gives 15 steps for calls and 9 gives 10
            // steps for other sources, matching the labels.
            binding.c.B.max = 14
            binding.c.K.text = getString(R.string._15_times)
        } else {
            binding.c.B.max = 9
            binding.c.K.text = getString(R.string._10_times)
        }
    }


    private fun setupFlashingTypeGroup() {

        val rgFlashingType: RadioGroup = findViewById(R.id.radioGroup)
        // Captured by the listener and kept between calls, so an id that matches neither button
        // leaves the last type in place and saves it again.
        var selectedType = "continuous"

        rgFlashingType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbContinuous -> {
                    // Only the continuous branch clears isFlashing; the SOS branch leaves it
                    // unchanged.
                    isFlashing = false
                    when (comeFrom) {
                        "IS_COME_FROM_NOTIFICATION" -> loadNotificationSettings()
                        "IS_COME_FROM_CAll" -> loadCallSettings()
                        "IS_COME_FROM_SMS" -> loadSettingsToSliders()
                    }
                    selectedType = "continuous"
                    turnOffTorch()
                    // Drops any pending what=0 messages so an earlier pattern stops driving the
                    // torch after the type changes.
                    handler.removeMessages(0)
                    binding.c.b.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
                    binding.c.b.setTextColor(ContextCompat.getColor(this, R.color.white_50))
                    binding.c.c.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
                    binding.c.c.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.c.g.visibility = View.VISIBLE
                    binding.c.k.visibility = View.GONE
                }

                R.id.rbSOS -> {
                    when (comeFrom) {
                        "IS_COME_FROM_NOTIFICATION" -> loadNotificationSettings()
                        "IS_COME_FROM_CAll" -> loadCallSettings()
                        "IS_COME_FROM_SMS" -> loadSettingsToSliders()
                    }
                    selectedType = "SOS"
                    turnOffTorch()
                    handler.removeMessages(0)
                    binding.c.b.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
                    binding.c.b.setTextColor(ContextCompat.getColor(this, R.color.white_50))
                    binding.c.c.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
                    binding.c.c.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.c.g.visibility = View.GONE
                    binding.c.k.visibility = View.VISIBLE
                }
            }

            // The SOS flag is stored separately for each source; continuous is stored as false.
            val isSos = selectedType == "SOS"

            when (comeFrom) {
                "IS_COME_FROM_NOTIFICATION" -> {
                    AppPref.getInstance().setValue("NOTIFICATION_SOS", isSos)
                }

                "IS_COME_FROM_CAll" -> {
                    AppPref.getInstance().setValue("CALL_SOS", isSos)
                }

                "IS_COME_FROM_SMS" -> {
                    AppPref.getInstance().setValue("SMS_SOS", isSos)
                }
            }
        }
    }

    private fun updateScreenForSource() {
        when (comeFrom) {
            "IS_COME_FROM_NOTIFICATION" -> {
                loadNotificationSettings()
                binding.j.h.text = getString(R.string.flash_on_notification)
                binding.f.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_notification
                    )
                )
                binding.k.text = getString(R.string.flash_on_notification)
                binding.c.l.visibility = View.VISIBLE
                // Shows a placeholder until setSelectedAppText fills in the selected-app text.
                val loading = getString(R.string.loading)
                binding.c.Y.text = loading
                setSelectedAppText()
                binding.c.o.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_notification
                    )
                )
                binding.c.L.text = getString(R.string.flash_time_for_notification)
            }

            "IS_COME_FROM_CAll" -> {
                loadCallSettings()
                binding.j.h.text = getString(R.string.flash_on_call)
                binding.c.l.visibility = View.GONE
            }

            "IS_COME_FROM_SMS" -> {
                loadSettingsToSliders()
                binding.j.h.text = getString(R.string.flash_on_sms)
                binding.f.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_sms_notification
                    )
                )
                binding.c.o.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_sms_notification
                    )
                )
                binding.k.text = getString(R.string.flash_on_sms)
                binding.c.L.text = getString(R.string.flash_time_for_sms)
                binding.c.l.visibility = View.GONE
            }
        }
    }

    private fun resetFlashingState(cancelHandler: Boolean) {
        turnOffTorch()
        // With cancelHandler true, pending messages are removed but isFlashing is left as is; with
        // false, isFlashing is cleared but queued messages stay.
        if (cancelHandler) handler.removeMessages(0) else isFlashing = false
        binding.c.b.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
        binding.c.b.setTextColor(ContextCompat.getColor(this, R.color.white_50))
        binding.c.c.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
        binding.c.c.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * True restyles the buttons and false starts the flash pattern.
     */
    private fun applyFlashState(isOn: Boolean) {
        if (isOn) {
            updateButtonStyles()
        } else {
            startFlashPattern()
        }
    }

    private fun openApplicationScreen() {
        val intent = Intent(this, FlashApplicationScreenActivity::class.java)
        activityResultLauncher.launch(intent)
    }


    private fun setClickListeners() {
        binding.j.e.setOnClickListener(this)
        binding.c.m.setOnClickListener(this)
        binding.c.b.setOnClickListener(this)
        binding.c.c.setOnClickListener(this)
    }

    private fun onFlashActivityResult(result: ActivityResult) {
        // The returned result is not read, so the selected-app count is reloaded on an IO thread
        // even when the picker is cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            LoadSelectedAppsCount(
                this@FlashOnActivity
            )

        }
    }

    private fun resetButtonStyles() {
        binding.c.b.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
        binding.c.b.setTextColor(ContextCompat.getColor(this, R.color.white_50))
        binding.c.c.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
        binding.c.c.setTextColor(ContextCompat.getColor(this, R.color.black))
    }


}
