/*
 * Lets the user set up torch flashing for one of three alert sources (notification, SMS or call),
 * picked by the "COME_FROM" intent extra that init reads into comeFrom before anything consults
 * it. On start, the stored AppPref values for the source are loaded into four seek bars, the
 * on/off switch, the continuous/SOS radio pair and three ringer-mode boxes. The switch, radio and
 * box listeners are attached only after that, so the restore writes nothing back through them.
 * From then on, each control change is written straight to the current source's key, chosen by the
 * same when on comeFrom used throughout. The test button posts BlinkTask to the shared handler or
 * starts the SOS loop in startSosPattern, both driving the torch through turnOnTorch and
 * turnOffTorch. Blink posts die with handler.removeMessages(0), while the SOS loop runs on its own
 * handler and ends only when isFlashing is false.
 */
package com.quaroria.flashalert.activities

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.dialog.AdHelper
import kotlin.jvm.internal.Ref
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import app.databinding.FlashOnBinding
import interfaces.ActivityCallback
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.os.Bundle
import android.provider.Telephony
import android.telecom.TelecomManager
import android.widget.CheckBox
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as its own ActivityCallback and click listener; onClick dispatches by id the four views
 * that setClickListeners registers.
 */
class FlashOnActivity: BaseActivity<FlashOnBinding>(FlashOnBinding::inflate),
    ActivityCallback, View.OnClickListener {


    private lateinit var cameraManager: CameraManager


    /**
     * Flash on time of the continuous test in milliseconds, set from the duration bar's progress
     * by its listener and by each settings loader.
     */
    internal var onLength: Long = 0
    internal var offLength: Long = 0
    /**
     * Run flag of the SOS loop: startSosPattern sets it to true, and its runnable stops on the
     * first tick that finds it false.
     */
    private var isFlashing = false
    /**
     * Main-looper handler that startBlinking posts BlinkTask to. Handler.post gives its message
     * code 0, so handler.removeMessages(0), which turnOffTorch also calls, drops pending BlinkTask
     * runs.
     */
    internal var handler = Handler(Looper.getMainLooper())

    /**
     * One-based flash count: bar progress + 1, so progress 9 gives 10. The bar max set by
     * updateFlashTimesLabel (14 for calls, 9 otherwise) caps it at 15 or 10.
     */
    internal var flashTimeForCall = 1
    /**
     * Number of SOS cycles startSosPattern plays, bar progress + 1. The loop rereads it on every
     * tick.
     */
    private var sosCount = 1
    /**
     * Until init overwrites it, this value matches no branch of any when on comeFrom.
     */
    private var comeFrom: String = "COME_FROM"


    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    init {

        // Registered in init so the launcher exists before the activity starts, as the AndroidX
        // result API requires; registering after that throws. Every return from the app screen
        // reloads the selected-app count.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            onFlashActivityResult(result)
        }

    }

    // Progress is stored as-is; the label shows it scaled to milliseconds.
    private val durationSeekListener = object : SeekBar.OnSeekBarChangeListener {
        // fromUser is not checked, so a bar set from code by a settings loader also stores its
        // progress back under the current source's key. Example: progress 5 sets onLength to 500
        // and stores 5.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            onLength = (progress * 100).toLong()
            binding.includedFlashOnCall.tvOnLength.text = "$onLength ${getString(R.string.ms)}"
            // The branches compare exact strings, including the mixed-case "IS_COME_FROM_CAll"; an
            // unmatched comeFrom stores nothing.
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

    /**
     * Same as durationSeekListener for the off time: progress 3 sets offLength to 300, shows "300"
     * with the ms string, and stores 3 under the source's OFF_LENGTH key.
     */
    private val intervalSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            offLength = (progress * 100).toLong()
            binding.includedFlashOnCall.tvOffLength.text = "$offLength ${getString(R.string.ms)}"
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

    /**
     * Stores the zero-based progress but shows the one-based count: progress 0 stores 0 and the
     * label reads 1 followed by the time_s string.
     */
    private val flashTimeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            flashTimeForCall = (progress + 1)
            binding.includedFlashOnCall.tvFlashTimeForCallText.text = "$flashTimeForCall ${getString(R.string.time_s)}"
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

    /**
     * Same zero-based store and one-based display as flashTimeListener. Because the SOS loop
     * compares its cycle count with sosCount on each tick, a change made during a running test
     * takes effect at once.
     */
    private val sosCountListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            sosCount = (progress + 1)
            binding.includedFlashOnCall.tvFlashTimeForSOS.text = "$sosCount ${getString(R.string.time_s)}"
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

    private fun startBlinking() {
        // Both buttons get the same idle look that resetButtonStyles gives.
        binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
        binding.includedFlashOnCall.btnTest.setTextColor(ContextCompat.getColor(this, R.color.black))

        binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
        binding.includedFlashOnCall.btnStop.setTextColor(ContextCompat.getColor(this, R.color.white_50))

        // Kotlin's Ref.BooleanRef starts at false and Ref.IntRef at 0. They are mutable boxes that
        // the posted task can change between runs.
        val torchOn = Ref.BooleanRef()
        val toggleCount = Ref.IntRef()
        // Every call posts a task with its own new count and flag; tasks posted earlier keep
        // theirs.
        handler.post(BlinkTask(toggleCount, this, torchOn))
    }

    /**
     * Loads the banner into the ads container and asks for an interstitial. Called at the end of
     * init and again from onComplete.
     */
    private fun setupAdView() {
        AdHelper.loadBanner(this, binding.adsContainer.content)
        AdHelper.showInterstitial(this)
    }

    /**
     * Second restore for the chosen source. init calls it before attaching the switch, radio and
     * box listeners, so restoring those controls stores nothing. SMS goes through
     * restoreSmsSettings, which sets the same controls that restoreFlags sets for the other two
     * sources.
     */
    private fun handleComeFrom() {
        when (comeFrom) {
            "IS_COME_FROM_NOTIFICATION" -> {
                restoreNotificationSettings()
            }
            "IS_COME_FROM_SMS" -> {
                restoreSmsSettings()
            }
            "IS_COME_FROM_CAll" -> {
                restoreCallSettings()
            }
        }
    }

    // Restores the saved call flash settings into the bars and the timing fields.
    private fun loadCallSettings() {
        // Defaults when nothing is stored: on and off bars at 5, the flash-times bar at 9 (10
        // times, inside the call range 0–14), and the SOS bar at 1 (2 cycles).
        binding.includedFlashOnCall.skForUpdateOnLength.progress = readPreference("CALL_ON_LENGTH", 5)
        binding.includedFlashOnCall.skForUpdateOffLength.progress = readPreference("CALL_OFF_LENGTH", 5)
        binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress = readPreference("CALL_FLASH_TIME_FOR_CALL", 9)
        binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress = readPreference("CALL_SOS_COUNT", 1)
        // The timing fields take progress + 1 hundreds of milliseconds, so a stored 5 gives 600.
        onLength = (binding.includedFlashOnCall.skForUpdateOnLength.progress + 1) * 100L
        offLength = (binding.includedFlashOnCall.skForUpdateOffLength.progress + 1) * 100L
        flashTimeForCall = binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress + 1
        sosCount = binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress + 1
    }

    // Restores the saved notification flash settings into the bars and the timing fields.
    private fun loadNotificationSettings() {
        // Same shape as loadCallSettings, except the flash-times default is 1 (2 times), inside
        // the 0–9 range used for sources other than calls.
        binding.includedFlashOnCall.skForUpdateOnLength.progress = readPreference("NOTIFICATION_ON_LENGTH", 5)
        binding.includedFlashOnCall.skForUpdateOffLength.progress = readPreference("NOTIFICATION_OFF_LENGTH", 5)
        binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress = readPreference("NOTIFICATION_FLASH_TIME_FOR_CALL", 1)
        binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress = readPreference("NOTIFICATION_SOS_COUNT", 1)
        onLength = (binding.includedFlashOnCall.skForUpdateOnLength.progress + 1) * 100L
        offLength = (binding.includedFlashOnCall.skForUpdateOffLength.progress + 1) * 100L
        flashTimeForCall = binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress + 1
        sosCount = binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress + 1
    }

    // Reads a stored value of the type of the given default from the app preferences.
    private inline fun <reified T> readPreference(key: String, defaultValue: T): T {
        // T is fixed at the call site by the default, so readPreference("SMS_ON_LENGTH", 5)
        // resolves to Int and goes to getInt. The ?: fallbacks apply only if the default does not
        // match that type. Any other type, such as Double, throws UnsupportedOperationException.
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        val sharedPreferences = AppPref.getInstance().sharedPreferences
        return when (T::class) {
            String::class -> sharedPreferences.getString(key, defaultValue as? String ?: "") as T
            Int::class -> sharedPreferences.getInt(key, defaultValue as? Int ?: 0) as T
            Boolean::class -> sharedPreferences.getBoolean(key, defaultValue as? Boolean ?: false) as T
            Float::class -> sharedPreferences.getFloat(key, defaultValue as? Float ?: 0.0f) as T
            Long::class -> sharedPreferences.getLong(key, defaultValue as? Long ?: 0L) as T
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    private fun restoreSmsSettings() {
        //region flash on SMS
        binding.flashOnCallSwitch.isChecked = readPreference("SMS_ON_FLASH", false)
        // The flag is read again instead of taken from the switch. On the init path the switch
        // listener is not attached yet, so setting the switch stored nothing.
        if (readPreference("SMS_ON_FLASH", false)) {
            binding.blurEffect.isClickable = false
            binding.blurEffect.background = ContextCompat.getDrawable(this, R.color.transparent)
            binding.toolbar.toolbarContainer.background = ContextCompat.getDrawable(this, R.color.transparent)
            binding.groupStatus.elevation = 0f
        } else {
            binding.blurEffect.isClickable = true
            binding.blurEffect.background = ContextCompat.getDrawable(this, R.color.black_80)
            binding.toolbar.toolbarContainer.background = ContextCompat.getDrawable(this, R.color.black_80)
            binding.groupStatus.elevation = 20f
        }
        //endregion

        //region SOS off
        binding.includedFlashOnCall.rbContinuous.isChecked =
            !readPreference("SMS_SOS", false)
        //endregion

        //region SOS on
        binding.includedFlashOnCall.rbSOS.isChecked =
            readPreference("SMS_SOS", false)
        //endregion

        //region SOS layout
        if (readPreference("SMS_SOS", false)) {
            binding.includedFlashOnCall.clContinuous.visibility = View.GONE
            binding.includedFlashOnCall.clSOS.visibility = View.VISIBLE
        } else {
            binding.includedFlashOnCall.clContinuous.visibility = View.VISIBLE
            binding.includedFlashOnCall.clSOS.visibility = View.GONE
        }
        //endregion

        //region progress
        binding.includedFlashOnCall.skForUpdateOnLength.progress =
            readPreference("SMS_ON_LENGTH", 5)
        // Bar defaults match loadSmsSettings: 5, 5, 1 and 1 when no value is stored.
        binding.includedFlashOnCall.skForUpdateOffLength.progress =
            readPreference("SMS_OFF_LENGTH", 5)
        binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress =
            readPreference("SMS_FLASH_TIME_FOR_CALL", 1)
        binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress =
            readPreference("SMS_SOS_COUNT", 1)
        //endregion

        //region lengths and counts
        onLength = (binding.includedFlashOnCall.skForUpdateOnLength.progress + 1) * 100L
        offLength = (binding.includedFlashOnCall.skForUpdateOffLength.progress + 1) * 100L
        flashTimeForCall = binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress + 1
        sosCount = binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress + 1
        //endregion

        //region state
        binding.includedFlashOnCall.cbNormalModeCheck.isChecked =
            readPreference("SMS_NORMAL_STATE", true)
        // All three ringer boxes default to checked when nothing is stored.
        binding.includedFlashOnCall.cbVibrateModeCheck.isChecked =
            readPreference("SMS_VIBRATE_STATE", true)
        binding.includedFlashOnCall.cbSilentModeCheck.isChecked =
            readPreference("SMS_SILENT_STATE", true)
        //endregion
    }

    /**
     * Writes the box's new state under the current source's key first. For example, unchecking the
     * vibrate box on the SMS screen stores false under "SMS_VIBRATE_STATE".
     */
    private fun updateModeSetting(
        key_call: String,
        key_notification: String,
        key_sms: String,
        isChecked: Boolean,
        modeCheck: CheckBox
    ) {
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
        if (!binding.includedFlashOnCall.cbNormalModeCheck.isChecked && !binding.includedFlashOnCall.cbVibrateModeCheck.isChecked && !binding.includedFlashOnCall.cbSilentModeCheck.isChecked) {
            showToastMessage(
                getString(R.string.at_least_one_mode_should_be_selected), true
            )
            // Re-checking the box runs its change listener again, which calls this method with
            // true and stores true under the same key. The write below then stores the same value
            // again.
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


    /**
     * Both defaults are looked up again on every call. A null default SMS or dialer package never
     * equals a package name, so no app is then excluded on that count.
     */
    private fun isDefaultSmsOrDialer(app: ApplicationInfo): Boolean {
        val defaultSms = Telephony.Sms.getDefaultSmsPackage(this)
        val telecomManager =
            getSystemService(TELECOM_SERVICE) as TelecomManager
        val defaultDialer = telecomManager.defaultDialerPackage

        return app.packageName == defaultSms || app.packageName == defaultDialer
    }


    private fun setModeListeners() {
        // Each box maps to one key per source: normal is ringing and silent is mute for calls.
        binding.includedFlashOnCall.cbNormalModeCheck.setOnCheckedChangeListener { _, isChecked ->
            updateModeSetting(
                "RINGING_STATE",
                "NOTIFICATION_NORMAL_STATE",
                "SMS_NORMAL_STATE",
                isChecked,
                binding.includedFlashOnCall.cbNormalModeCheck
            )
        }
        // Each listener passes its own box as modeCheck, so the box that was just unchecked is the
        // one checked again.
        binding.includedFlashOnCall.cbVibrateModeCheck.setOnCheckedChangeListener { _, isChecked ->
            updateModeSetting(
                "VIBRATE_STATE",
                "NOTIFICATION_VIBRATE_STATE",
                "SMS_VIBRATE_STATE",
                isChecked,
                binding.includedFlashOnCall.cbVibrateModeCheck
            )
        }
        binding.includedFlashOnCall.cbSilentModeCheck.setOnCheckedChangeListener { _, isChecked ->
            updateModeSetting(
                "MUTE_STATE",
                "NOTIFICATION_SILENT_STATE",
                "SMS_SILENT_STATE",
                isChecked,
                binding.includedFlashOnCall.cbSilentModeCheck
            )
        }
    }

    private fun setFlashSwitchListener() {

        // Stores the switch state under the source's ON_FLASH key. restoreFlags and
        // restoreSmsSettings apply the same overlay changes when they load the stored flag.
        binding.flashOnCallSwitch.setOnCheckedChangeListener { _, isChecked ->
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
            // While flash is enabled, the overlay stops taking clicks and drops its dim background, and
            // the status group its elevation. Turning flash off restores both and switches the torch off.
            if (isChecked) {
                binding.blurEffect.isClickable = false
                binding.blurEffect.background = ContextCompat.getDrawable(
                    this,
                    R.color.transparent
                )
                binding.toolbar.toolbarContainer.background =
                    ContextCompat.getDrawable(this, R.color.transparent)
                binding.groupStatus.elevation = 0f
            } else {
                // turnOffTorch also drops any pending BlinkTask runs through
                // handler.removeMessages(0).
                turnOffTorch()
                // Reset button styles
                resetButtonStyles()
                binding.blurEffect.isClickable = true
                binding.blurEffect.background =
                    ContextCompat.getDrawable(this, R.color.black_80)
                binding.toolbar.toolbarContainer.background =
                    ContextCompat.getDrawable(this, R.color.black_80)
                binding.groupStatus.elevation = 20f
            }
        }

    }


    /**
     * Runs in init before any bar is restored, because SeekBar clamps progress to max. With max 9,
     * a stored call value of 12 would come back as 9. Calls allow progress 0–14, shown as 1–15
     * times; the other sources allow 0–9.
     */
    private fun updateFlashTimesLabel() {
        if (comeFrom == "IS_COME_FROM_CAll") {
            binding.includedFlashOnCall.skForUpdateFlashTimeForCall.max = 14
            binding.includedFlashOnCall.tvFlashTimeBottom.text = getString(R.string._15_times)
        } else {
            binding.includedFlashOnCall.skForUpdateFlashTimeForCall.max = 9
            binding.includedFlashOnCall.tvFlashTimeBottom.text = getString(R.string._10_times)
        }
    }


    private fun setupFlashingTypeGroup() {

        // The group is found by id rather than through binding.
        val rgFlashingType: RadioGroup = findViewById(R.id.radioGroup)
        // Captured by the listener and kept between changes. A checkedId that matches neither
        // button leaves it as it was, so the stored SOS flag repeats the last choice.
        var selectedType = "continuous"

        rgFlashingType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbContinuous -> {
                    // Clearing isFlashing stops a running SOS loop on its next tick; turnOffTorch
                    // and removeMessages(0) cover pending BlinkTask runs.
                    isFlashing = false
                    // Reloading sets the bars to the stored values. A bar whose value changes runs
                    // its listener, which writes the same value back.
                    when (comeFrom) {
                        "IS_COME_FROM_NOTIFICATION" -> loadNotificationSettings()
                        "IS_COME_FROM_CAll" -> loadCallSettings()
                        "IS_COME_FROM_SMS" -> loadSmsSettings()
                    }
                    selectedType = "continuous"
                    turnOffTorch()
                    handler.removeMessages(0)
                    binding.includedFlashOnCall.btnStop.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
                    binding.includedFlashOnCall.btnStop.setTextColor(ContextCompat.getColor(this, R.color.white_50))
                    binding.includedFlashOnCall.btnTest.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
                    binding.includedFlashOnCall.btnTest.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.includedFlashOnCall.clContinuous.visibility = View.VISIBLE
                    binding.includedFlashOnCall.clSOS.visibility = View.GONE
                }

                R.id.rbSOS -> {
                    when (comeFrom) {
                        "IS_COME_FROM_NOTIFICATION" -> loadNotificationSettings()
                        "IS_COME_FROM_CAll" -> loadCallSettings()
                        "IS_COME_FROM_SMS" -> loadSmsSettings()
                    }
                    selectedType = "SOS"
                    turnOffTorch()
                    handler.removeMessages(0)
                    binding.includedFlashOnCall.btnStop.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
                    binding.includedFlashOnCall.btnStop.setTextColor(ContextCompat.getColor(this, R.color.white_50))
                    binding.includedFlashOnCall.btnTest.background =
                        ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
                    binding.includedFlashOnCall.btnTest.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.includedFlashOnCall.clContinuous.visibility = View.GONE
                    binding.includedFlashOnCall.clSOS.visibility = View.VISIBLE
                }
            }

            // Stored after every change of the group: true only when the SOS button is the
            // selection.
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

    /**
     * Notifications are the only source that shows the app group and starts the background app
     * count. The selected-app label shows the loading string until that work reaches the main
     * thread.
     */
    private fun updateScreenForSource() {
        when (comeFrom) {
            "IS_COME_FROM_NOTIFICATION" -> {
                loadNotificationSettings()
                binding.toolbar.tvTitle.text = getString(R.string.flash_on_notification)
                binding.statusImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_notification
                    )
                )
                binding.flashOnCallText.text = getString(R.string.flash_on_notification)
                binding.includedFlashOnCall.groupApp.visibility = View.VISIBLE
                binding.includedFlashOnCall.tvSelectedAppText.text = getString(R.string.loading)
                setSelectedAppText()
                binding.includedFlashOnCall.ivFlashTimeForCall.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_notification
                    )
                )
                binding.includedFlashOnCall.tvFlashTimeForCall.text = getString(R.string.flash_time_for_notification)
            }

            "IS_COME_FROM_CAll" -> {
                // The call branch keeps the layout's own images and texts and hides the app group.
                loadCallSettings()
                binding.toolbar.tvTitle.text = getString(R.string.flash_on_call)
                binding.includedFlashOnCall.groupApp.visibility = View.GONE
            }

            "IS_COME_FROM_SMS" -> {
                loadSmsSettings()
                binding.toolbar.tvTitle.text = getString(R.string.flash_on_sms)
                binding.statusImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_sms_notification
                    )
                )
                binding.includedFlashOnCall.ivFlashTimeForCall.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_sms_notification
                    )
                )
                binding.flashOnCallText.text = getString(R.string.flash_on_sms)
                binding.includedFlashOnCall.tvFlashTimeForCall.text = getString(R.string.flash_time_for_sms)
                binding.includedFlashOnCall.groupApp.visibility = View.GONE
            }
        }
    }

    /**
     * btnStop passes whether continuous is selected. With true, pending BlinkTask runs are removed
     * again. With false, isFlashing is cleared, so the SOS loop ends on its next tick and restores
     * the buttons itself. turnOffTorch runs first in both cases.
     */
    private fun resetFlashingState(cancelHandler: Boolean) {
        turnOffTorch()
        if (cancelHandler) handler.removeMessages(0) else isFlashing = false
        binding.includedFlashOnCall.btnStop.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
        binding.includedFlashOnCall.btnStop.setTextColor(ContextCompat.getColor(this, R.color.white_50))
        binding.includedFlashOnCall.btnTest.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
        binding.includedFlashOnCall.btnTest.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * True starts the continuous blinking and false the SOS pattern.
     */
    private fun startTestFlash(isContinuous: Boolean) {
        // The radio state at the time of the click picks the mode; nothing here checks whether a
        // test is already running.
        if (isContinuous) {
            startBlinking()
        } else {
            startSosPattern()
        }
    }

    /**
     * Launches through the launcher registered in init, so the return lands in
     * onFlashActivityResult.
     */
    private fun openApplicationScreen() {
        val intent = Intent(this, FlashApplicationScreenActivity::class.java)
        activityResultLauncher.launch(intent)
    }


    /**
     * Only these four views route to onClick; any other id falls through its when.
     */
    private fun setClickListeners() {
        binding.toolbar.ivSetting.setOnClickListener(this)
        binding.includedFlashOnCall.ivFlashApp.setOnClickListener(this)
        binding.includedFlashOnCall.btnStop.setOnClickListener(this)
        binding.includedFlashOnCall.btnTest.setOnClickListener(this)
    }

    /**
     * The result's code and data are not read. LoadSelectedAppsCount runs on Dispatchers.IO in a
     * fresh scope that this class never cancels.
     */
    private fun onFlashActivityResult(result: ActivityResult) {
        CoroutineScope(Dispatchers.IO).launch {
            LoadSelectedAppsCount(
                this@FlashOnActivity
            ).invoke(this)

        }
    }

    /**
     * Idle look: test button in the yes style with black text, stop button in the stop style with
     * dimmed text. resetFlashingState and the end of the SOS loop set the same styles inline.
     */
    private fun resetButtonStyles() {
        binding.includedFlashOnCall.btnStop.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_stop_button)
        binding.includedFlashOnCall.btnStop.setTextColor(ContextCompat.getColor(this, R.color.white_50))
        binding.includedFlashOnCall.btnTest.background =
            ContextCompat.getDrawable(this, R.drawable.drawable_bg_for_yes_button)
        binding.includedFlashOnCall.btnTest.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * Cached by turnOnTorch. While it is null, turnOffTorch only clears handler posts.
     */
    private var cameraId: String? = null
    /**
     * Number of launchable user apps counted by setSelectedAppText, written from its IO coroutine.
     */
    internal var appCount = 0

    override fun getActivityCallback(): ActivityCallback = this

    /**
     * Stops the torch, drops BlinkTask runs through turnOffTorch, and ends the SOS loop through
     * isFlashing before the ad is shown.
     */
    override fun handleBackPress(): Boolean {
        turnOffTorch()
        isFlashing = false
        AdHelper.showAd(this)
        return true
    }

    /**
     * Runs setupAdView again, loading another banner and asking for another interstitial.
     */
    override fun onComplete() {
        setupAdView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All screen setup happens in init, after super.onCreate.
        init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSetting -> {
                // The settings icon acts as a back press through the dispatcher.
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.ivFlashApp -> {
                openApplicationScreen()
            }

            R.id.btnStop -> {
                // Both buttons read the same radio button, so stop and test always act on the mode
                // currently selected.
                resetFlashingState(binding.includedFlashOnCall.rbContinuous.isChecked)
            }

            R.id.btnTest -> {
                startTestFlash(binding.includedFlashOnCall.rbContinuous.isChecked)
            }


        }
    }

    private fun init() {
        setUpScreen()
        // getStringExtra gives null when the extra is missing, and null.toString() is "null",
        // which no branch matches. The screen then keeps the notification values from the first
        // restore and an empty title, and no control stores anything.
        comeFrom = intent.getStringExtra("COME_FROM").toString()
        // cameraManager is lateinit and must be set before restoreNotificationSettings and before
        // any torch call.
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        // Must come before any restore, so the call bar's larger max is in place before its
        // progress is set.
        updateFlashTimesLabel()
        // Runs for every source, so the notification values are shown first until the source's own
        // restore below replaces them.
        restoreNotificationSettings()
        // The listeners are attached after this first load, so it stores nothing.
        binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.setOnSeekBarChangeListener(sosCountListener)
        binding.includedFlashOnCall.skForUpdateOnLength.setOnSeekBarChangeListener(durationSeekListener)
        binding.includedFlashOnCall.skForUpdateOffLength.setOnSeekBarChangeListener(intervalSeekListener)
        binding.includedFlashOnCall.skForUpdateFlashTimeForCall.setOnSeekBarChangeListener(flashTimeListener)

        updateTitle()
        // Loads the source's bars again, now with the bar listeners attached. handleComeFrom then
        // restores the flags before their listeners are added.
        updateScreenForSource()
        setClickListeners()
        handleComeFrom()
        setFlashSwitchListener()
        setupFlashingTypeGroup()
        setModeListeners()
        setupAdView()
    }


    private fun setSelectedAppText() {
        CoroutineScope(Dispatchers.IO).launch {
            val packageManager: PackageManager = this@FlashOnActivity.packageManager
            val appContext = this@FlashOnActivity.applicationContext

            // Flags 0 asks for the plain list with no extra metadata.
            val listOfAllInstalledApp = packageManager.getInstalledApplications(0)

            var count = 0
            if (listOfAllInstalledApp.isNotEmpty()) {
                for (applicationInfo in listOfAllInstalledApp) {
                    // A preinstalled app carries FLAG_SYSTEM. It still counts once updated,
                    // because FLAG_UPDATED_SYSTEM_APP is then set.
                    val isSystemApp = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                    val isUpdatedSystemApp =
                        applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
                    val launchIntent =
                        this@FlashOnActivity.packageManager.getLaunchIntentForPackage(
                            applicationInfo.packageName
                        )

                    // Counted only if it is a user or updated system app, has a launcher intent,
                    // is not this app, and is not the default SMS or dialer app.
                    if ((!isSystemApp || isUpdatedSystemApp)
                        && launchIntent != null
                        && applicationInfo.packageName != this@FlashOnActivity.applicationContext.packageName
                    ) {
                        if (!isDefaultSmsOrDialer(applicationInfo)) {
                            count++
                        }
                    }
                }
            }

            appCount = count
            // Row count read from the app database on the same IO coroutine, after appCount is
            // written.
            val tableDataSize =
                DatabaseHelper.getInstance(appContext).appDatabaseDao().getTableDataSize()

            withContext(Dispatchers.Main) {
                // SelectedAppTextUpdate runs on the main thread with the table size and the
                // activity.
                SelectedAppTextUpdate(tableDataSize, activity = this@FlashOnActivity).invoke(this)
            }
        }
    }

    private fun startSosPattern() {

        // Swaps the button look while it runs: stop in the yes style, test dimmed. Both exit paths
        // of the runnable swap it back.
        binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(
            this@FlashOnActivity,
            R.drawable.drawable_bg_for_yes_button
        )
        binding.includedFlashOnCall.btnStop.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(
            this@FlashOnActivity,
            R.drawable.drawable_bg_for_stop_button
        )

        binding.includedFlashOnCall.btnTest.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white_50
            )
        )

        // Flash lengths in units of 100 ms
        val flashLengths = arrayOf(1, 1, 1, 3, 3, 3, 1, 1, 1)
        // One cycle of S O S lasts about 2700 ms: 15 × 100 = 1500 ms lit, nine 100 ms gaps after
        // the nine entries, then the 300 ms pause before the next cycle.
        val pattern: List<Int> = listOf(*flashLengths)

        // A handler of its own, so handler.removeMessages(0), and with it turnOffTorch, never
        // cancels this loop.
        val patternHandler = Handler(Looper.getMainLooper())
        // Loop state captured by the runnable: the position in pattern, the finished cycles, and
        // whether the torch is lit.
        var index = 0
        var count = 0
        var isOn = false
        isFlashing = true

        patternHandler.post(object : Runnable {
            override fun run() {

                // Clearing isFlashing, as handleBackPress does, is the only way to end the loop early. The
                // loop stops on its next tick and restores the button styles.
                if (!isFlashing) {
                    turnOffTorch()
                    binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_stop_button
                    )
                    binding.includedFlashOnCall.btnStop.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.white_50
                        )
                    )

                    binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_yes_button
                    )

                    binding.includedFlashOnCall.btnTest.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.black
                        )
                    )
                    return
                }

                // sosCount is reread each tick. With 2 cycles set, moving the bar to progress 0
                // during the second cycle ends the loop at the next tick, since 1 < 1 is false.
                if (count < sosCount) {
                    if (index < pattern.size) {
                        // Entry lengths in milliseconds: entries 0–2 and 6–8 give 100, entries 3–5
                        // give 300.
                        val delay = pattern[index] * 100L

                        // Ticks alternate. An on tick lights the torch for pattern[index] × 100 ms
                        // and then advances index. An off tick leaves a 100 ms dark gap. Example
                        // from index 3: on for 300 ms, index becomes 4, then dark for 100 ms.
                        if (isOn) {
                            turnOffTorch() // Turn Off
                            patternHandler.postDelayed(this, 100L)

                        } else {
                            turnOnTorch() // Turn On
                            patternHandler.postDelayed(this, delay)
                        }

                        isOn = !isOn
                        if (isOn) index++ // move to next pattern item only after ON
                    } else {
                        // Reset for next SOS cycle; the last flash ends here, so the pause stays dark
                        turnOffTorch()
                        // After the ninth flash index is 9, so this branch takes the place of that
                        // flash's gap: torch off, a 300 ms pause, and one more finished cycle.
                        isOn = false
                        index = 0
                        count++
                        val delay = 3 * 100L
                        patternHandler.postDelayed(this, delay)
                    }

                } else {
                    // All sosCount cycles have played. No further post is made, so the runnable
                    // stops here.
                    turnOffTorch()
                    binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_stop_button
                    )
                    binding.includedFlashOnCall.btnStop.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.white_50
                        )
                    )

                    binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_yes_button
                    )

                    binding.includedFlashOnCall.btnTest.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.black
                        )
                    )
                }
            }
        })
    }


    private fun updateTitle() {
        // An unknown source gets an empty title. updateScreenForSource sets the same title again
        // for the three known ones.
        val title = when (comeFrom) {
            "IS_COME_FROM_CAll" -> getString(R.string.flash_on_call)
            "IS_COME_FROM_NOTIFICATION" -> getString(R.string.flash_on_notification)
            "IS_COME_FROM_SMS" -> getString(R.string.flash_on_sms)
            else -> ""
        }

        binding.toolbar.tvTitle.text = title
    }


    internal fun turnOnTorch() {
        // The first camera id with a flash unit is looked up once and cached. With none, cameraId
        // stays null and both torch calls do nothing.
        if (cameraId == null) {
            // The == true check treats a missing FLASH_INFO_AVAILABLE value as no flash. The first
            // matching id in cameraIdList order is kept.
            val ids = cameraManager.cameraIdList.filter { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
            if (ids.isNotEmpty()) cameraId = ids[0]
        }

        cameraId?.let { cameraManager.setTorchMode(it, true) }
    }


    internal fun turnOffTorch() {
        try {
            // Removal comes first, so pending BlinkTask runs are dropped even if the torch call
            // below throws.
            handler.removeMessages(0)
            // Only CameraAccessException is caught, and it is ignored; other exceptions from
            // setTorchMode pass through.
            cameraId?.let { cameraManager.setTorchMode(it, false) }
        } catch (e: CameraAccessException) {
        }
    }


    override fun onDestroy() {
        // The torch is switched off before super.onDestroy.
        turnOffTorch()
        super.onDestroy()
    }

    // Restores the saved notification settings: the flags through restoreFlags, then the bars.
    private fun restoreNotificationSettings() {
        restoreFlags(
            "NOTIFICATION_ON_FLASH", "NOTIFICATION_SOS",
            "NOTIFICATION_NORMAL_STATE", "NOTIFICATION_VIBRATE_STATE", "NOTIFICATION_SILENT_STATE"
        )
        loadNotificationSettings()
        // Fills the labels even when restoring left every bar at its current value.
        showSliderLabels()
    }

    // Restores the saved call settings: the flags through restoreFlags, then the bars.
    private fun restoreCallSettings() {
        // Calls use RINGING_STATE, VIBRATE_STATE and MUTE_STATE for the three boxes, the same keys
        // setModeListeners writes.
        restoreFlags("CALL_ON_FLASH", "CALL_SOS", "RINGING_STATE", "VIBRATE_STATE", "MUTE_STATE")
        loadCallSettings()
        showSliderLabels()
    }

    // Restores the saved SMS bars and timing fields only, as restoreSmsSettings does with them.
    private fun loadSmsSettings() {
        binding.includedFlashOnCall.skForUpdateOnLength.progress = readPreference("SMS_ON_LENGTH", 5)
        binding.includedFlashOnCall.skForUpdateOffLength.progress = readPreference("SMS_OFF_LENGTH", 5)
        binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress = readPreference("SMS_FLASH_TIME_FOR_CALL", 1)
        binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress = readPreference("SMS_SOS_COUNT", 1)
        onLength = (binding.includedFlashOnCall.skForUpdateOnLength.progress + 1) * 100L
        offLength = (binding.includedFlashOnCall.skForUpdateOffLength.progress + 1) * 100L
        flashTimeForCall = binding.includedFlashOnCall.skForUpdateFlashTimeForCall.progress + 1
        sosCount = binding.includedFlashOnCall.skForUpdateFlashTimeForSOS.progress + 1
        showSliderLabels()
    }

    // Shows each bar's value in its label as the bar's listener writes it, since setting a bar to
    // the value it already has calls no listener.
    private fun showSliderLabels() {
        val content = binding.includedFlashOnCall
        // Example: the on bar at progress 5 reads "500" with the ms string; the flash-times bar at
        // 9 reads "10" with the time_s string.
        content.tvOnLength.text = "${content.skForUpdateOnLength.progress * 100} ${getString(R.string.ms)}"
        content.tvOffLength.text = "${content.skForUpdateOffLength.progress * 100} ${getString(R.string.ms)}"
        content.tvFlashTimeForCallText.text = "${content.skForUpdateFlashTimeForCall.progress + 1} ${getString(R.string.time_s)}"
        content.tvFlashTimeForSOS.text = "${content.skForUpdateFlashTimeForSOS.progress + 1} ${getString(R.string.time_s)}"
    }

    // Sets the flash switch, the overlay, the flashing type and the ringer-mode boxes from the
    // given keys, as restoreSmsSettings does for SMS.
    private fun restoreFlags(onKey: String, sosKey: String, normalKey: String, vibrateKey: String, silentKey: String) {
        // Defaults to false: with no stored flag the switch is off, and the overlay dims the
        // screen and takes clicks.
        val isOn = readPreference(onKey, false)
        binding.flashOnCallSwitch.isChecked = isOn
        binding.blurEffect.isClickable = !isOn
        binding.blurEffect.background = ContextCompat.getDrawable(this, if (isOn) R.color.transparent else R.color.black_80)
        binding.toolbar.toolbarContainer.background =
            ContextCompat.getDrawable(this, if (isOn) R.color.transparent else R.color.black_80)
        binding.groupStatus.elevation = if (isOn) 0f else 20f
        // isSos selects exactly one radio button and exactly one of the two layouts.
        val isSos = readPreference(sosKey, false)
        binding.includedFlashOnCall.rbContinuous.isChecked = !isSos
        binding.includedFlashOnCall.rbSOS.isChecked = isSos
        binding.includedFlashOnCall.clContinuous.visibility = if (isSos) View.GONE else View.VISIBLE
        binding.includedFlashOnCall.clSOS.visibility = if (isSos) View.VISIBLE else View.GONE
        // Boxes default to checked, so a source with no stored values has all three modes on.
        binding.includedFlashOnCall.cbNormalModeCheck.isChecked = readPreference(normalKey, true)
        binding.includedFlashOnCall.cbVibrateModeCheck.isChecked = readPreference(vibrateKey, true)
        binding.includedFlashOnCall.cbSilentModeCheck.isChecked = readPreference(silentKey, true)
    }

}
