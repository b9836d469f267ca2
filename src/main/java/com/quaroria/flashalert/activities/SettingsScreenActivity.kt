/*
 * Shows flash-alert settings, saves each one to AppPref and mirrors it in the views. On create,
 * init restores the saved switches, battery level and the two flash times. Only then does it
 * attach switch listeners, so each later change is written straight back to AppPref. Tapping
 * either time view opens a DialogUtils time picker seeded with the saved time. The picker reports
 * back through onTimeSet, and its title tells which time was chosen. Times are stored as
 * "hour:minute amPm" strings, which the pickers split apart again.
 */
package com.quaroria.flashalert.activities

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.common.module.storage.AppPref
import com.quaroria.flashalert.R

import app.databinding.ActivitySettingsScreenBinding

import interfaces.ActivityCallback
import interfaces.TimeSetListener

import app.ui.dialog.AdHelper
import app.ui.dialog.DialogUtils

import java.util.Calendar

/**
 * Serves as its own click listener, time-set listener and activity callback, so the views, the
 * time dialog and the base class all call back into this one instance.
 */
class SettingsScreenActivity : BaseActivity<ActivitySettingsScreenBinding>(ActivitySettingsScreenBinding::inflate), ActivityCallback, View.OnClickListener, TimeSetListener {
    /**
     * Builds the label from the dialog's parts and saves it under FLASH_START or FLASH_END. Any
     * title other than the start title counts as the end time. For example, hour "07" becomes 7,
     * which is below 10, so the R.string._0 text is put before it. The hour must parse as an Int,
     * or toInt throws.
     */
    override fun onTimeSet(hour: String, minute: String, amPm: String, title: String) {
        var timeString = ""
        var actualHr = hour.toInt()
        if (actualHr < 10) {
            timeString = "${getString(R.string._0)}$actualHr:$minute $amPm"
        } else {
            timeString = "$actualHr:$minute $amPm"
        }

        if (title == getString(R.string.flash_start_from)) {
            binding.tvStartFromText.text = timeString
            AppPref.getInstance().setValue("FLASH_START", timeString)
        } else {
            binding.tvEndsAtText.text = timeString
            AppPref.getInstance().setValue("FLASH_END", timeString)
        }
    }

    /**
     * The order matters. Click listeners mark the time views clickable, and loadSwitchStates then
     * overrides that through setFlashOffTimeEnabled. The seek bar listener is attached before
     * setProgress, so restoring the level can fire onProgressChanged and rewrite BATTERY_LEVEL.
     * Switch listeners come after the states are applied, so restoring isChecked writes nothing
     * back.
     */
    private fun init() {
        disableAutoRotate()
        setupTitle()
        binding.sbBatteryLevel.setOnSeekBarChangeListener(batteryLevelListener)
        binding.tvTitle.isSelected = true
        setupClickListeners()
        loadSwitchStates()
        setupSwitchListeners()
        loadAds()
    }

    /**
     * Progress is stored as-is but shown one higher, so progress 0 reads as 1 and the default 19
     * reads as 20. fromUser is ignored, so changes made in code are saved too.
     */
    private val batteryLevelListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val progressText = "${progress + 1} ${getString(R.string.percentage)}"
            binding.tvSeekBarProgressText.text = progressText
            AppPref.getInstance().setValue("BATTERY_LEVEL", progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    }

    /**
     * Called from init and again from onComplete.
     */
    private fun loadAds() {
        AdHelper.showBottomAd(this, binding.adLayout.rlBottomNative)
        AdHelper.preloadAd(this)
    }

    /**
     * Restores every setting from AppPref. Switches default to off, the battery level to 19 and
     * the times to fixed start and end strings.
     */
    private fun loadSwitchStates() {
        binding.swOscillateFlash.isChecked = AppPref.getInstance().getValue("OSCILLATE_STOP_FLASH", false)
        binding.swFlashOffTimer.isChecked = AppPref.getInstance().getValue("FLASH_OFF_TIMER", false)
        if (AppPref.getInstance().getValue("FLASH_OFF_TIMER", false)) {
            setFlashOffTimeEnabled(true)
        } else {
            setFlashOffTimeEnabled(false)
        }
        binding.swScreenFlash.isChecked = AppPref.getInstance().getValue("SCREEN_FLASH", false)
        binding.swBatteryLevel.isChecked = AppPref.getInstance().getValue("BATTERY_LEVEL_SWITCH", false)
        if (AppPref.getInstance().getValue("BATTERY_LEVEL_SWITCH", false)) {
            setBatteryLevelEnabled(true)
        } else {
            setBatteryLevelEnabled(false)
        }
        binding.sbBatteryLevel.setProgress(AppPref.getInstance().getValue("BATTERY_LEVEL", 19))

        val batteryProgress = "${AppPref.getInstance().getValue("BATTERY_LEVEL", 19) + 1} ${getString(R.string.percentage)}"
        // A stored 0 shows the R.string.one text instead of the computed label. Any other value
        // shows value + 1, so 49 reads as 50.
        if (AppPref.getInstance().getValue("BATTERY_LEVEL", 19) == 0) {
            val onePer = "${getString(R.string.one)} ${getString(R.string.percentage)}"
            binding.tvSeekBarProgressText.text = onePer
        } else {
            binding.tvSeekBarProgressText.text = batteryProgress
        }

        // When no time has been saved, these defaults are shown and written back, so the pickers
        // later find a saved value to parse.
        val startTime = "${getString(R.string._10_00)} ${getString(R.string.pm)}"
        val endTime = "${getString(R.string._07_00)} ${getString(R.string.am)}"
        // R.string._0 marks a time that has not been saved yet
        val flashStartTime = AppPref.getInstance().getValue("FLASH_START", getString(R.string._0))
        val flashEndTime = AppPref.getInstance().getValue("FLASH_END", getString(R.string._0))
        if (flashStartTime == getString(R.string._0)) {
            binding.tvStartFromText.text = startTime
            AppPref.getInstance().setValue("FLASH_START", startTime)
        } else {
            binding.tvStartFromText.text = flashStartTime
        }
        if (flashEndTime == getString(R.string._0)) {
            binding.tvEndsAtText.text = endTime
            AppPref.getInstance().setValue("FLASH_END", endTime)
        } else {
            binding.tvEndsAtText.text = flashEndTime
        }
    }

    /**
     * Updates clickability, text colour and background of both time views together. True gives
     * white text and the "on" drawable; false gives dark gray text and the "off" drawable. Only
     * isClickable changes, so the click listeners stay attached.
     */
    private fun setFlashOffTimeEnabled(enable: Boolean) {
        var color: Int = R.color.white
        var drawableId = R.drawable.drawable_bg_for_do_not_disturb_time_on
        var isEnable: Boolean = true
        if(enable) {
            binding.tvStartFromText.isClickable = true
            color = R.color.white
            binding.tvStartFromText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            drawableId = R.drawable.drawable_bg_for_do_not_disturb_time_on
            isEnable = true
        }
        else {
            binding.tvStartFromText.isClickable = false
            color = R.color.dark_gray_text
            binding.tvStartFromText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.dark_gray_text
                )
            )
            drawableId = R.drawable.drawable_bg_for_do_not_disturb_time_off
            isEnable = false
        }
        binding.tvStartFromText.background = ContextCompat.getDrawable(
            this, drawableId)
        binding.tvEndsAtText.isClickable = isEnable
        binding.tvEndsAtText.setTextColor(
            ContextCompat.getColor(
                this,
                color
            )
        )
        binding.tvEndsAtText.background = ContextCompat.getDrawable(
            this, drawableId)
    }

    /**
     * Moves the background between the two battery layouts. When enabled, the off layout turns
     * transparent and non-clickable and the on layout gets the drawable. When disabled, the off
     * layout becomes clickable with the off drawable and the on layout turns transparent. The seek
     * bar itself is never disabled here.
     */
    private fun setBatteryLevelEnabled(enable: Boolean) {
        var drawableId = R.drawable.drawable_bg_for_flash_no_call_screen
        if(enable) {
            binding.clBatteryLevelOff.isClickable = false
            binding.clBatteryLevelOff.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent))
            binding.clBatteryLevelOn.background = ContextCompat.getDrawable(
                this, drawableId)
        } else {
            binding.clBatteryLevelOff.isClickable = true
            binding.clBatteryLevelOn.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent))
            drawableId = R.drawable.drawable_bg_for_flash_no_call_screen_off
            binding.clBatteryLevelOff.background = ContextCompat.getDrawable(
                this, drawableId)
        }
    }

    /**
     * Seeds the dialog from the saved start time if there is one, otherwise from the clock.
     * Calendar.HOUR runs 0 to 11, so noon and midnight format as "00" and are replaced by 12. For
     * example, 3:05 PM gives "03", "05" and isAm false.
     */
    private fun showStartTimePicker() {
        val currentTime = Calendar.getInstance()
        var currentHour: Any = String.format("%02d", currentTime.get(Calendar.HOUR))
        var currentMinute = String.format("%02d", currentTime.get(Calendar.MINUTE))
        val currentAmPm = currentTime.get(Calendar.AM_PM)
        var isAm = currentAmPm == Calendar.AM
        if (currentHour == "00") {
            currentHour = 12
        }
        val flashStartTime = AppPref.getInstance().getValue("FLASH_START", getString(R.string._0))
        currentHour = if (flashStartTime != getString(R.string._0)) {
            val state = AppPref.getInstance().getValue("FLASH_START", getString(R.string._0))
            // Reads the layout written by onTimeSet: split on the space for the am/pm part, then
            // on the colon for hour and minute. A saved "11:45" followed by the pm text yields
            // hour "11", minute "45" and isAm false. A value missing the space or colon throws an
            // index error.
            val timeParts = state.split(" ")
            val parts = timeParts[0].split(":")
            val hr = parts[0]
            currentMinute = parts[1]
            val amPm = timeParts[1]
            // isAm is true only when the suffix equals the R.string.am text exactly.
            isAm = amPm == getString(R.string.am)
            hr
        } else currentHour.toString()
        DialogUtils.showTimePickerDialog(this, this, currentHour.toString(), currentMinute, isAm, getString(R.string.flash_start_from))
    }

    /**
     * Follows the same flow as showStartTimePicker but reads FLASH_END and passes the end title,
     * so onTimeSet saves the result under the end key.
     */
    private fun showEndTimePicker() {
        val currentTime = Calendar.getInstance()
        var currentHour: Any = String.format("%02d", currentTime.get(Calendar.HOUR))
        var currentMinute = String.format("%02d", currentTime.get(Calendar.MINUTE))
        val currentAmPm = currentTime.get(Calendar.AM_PM)
        var isAm = currentAmPm == Calendar.AM
        if (currentHour == "00") {
            currentHour = 13
        } else {
            currentHour = "${currentHour}1"
        }
        val flashEndTime = AppPref.getInstance().getValue("FLASH_END", getString(R.string._0))
        currentHour = if (flashEndTime != getString(R.string._0)) {
            val state = AppPref.getInstance().getValue("FLASH_END", getString(R.string._0))
            val timeParts = state.split(" ")
            val parts = timeParts[0].split(":")
            val hr = parts[0]
            currentMinute = parts[1]
            val amPm = timeParts[1]
            isAm = amPm == getString(R.string.am)
            hr
        } else currentHour.toString()
        DialogUtils.showTimePickerDialog(this, this, currentHour.toString(), currentMinute, isAm, getString(R.string.flash_end_at))
    }

    /**
     * Each switch writes its own key. The battery and timer switches also refresh the enabled look
     * of their views.
     */
    private fun setupSwitchListeners() {
        binding.swOscillateFlash.setOnCheckedChangeListener { button, isChecked ->
            onOscillateChanged(button, isChecked)
        }
        binding.swScreenFlash.setOnCheckedChangeListener { button, isChecked ->
            onScreenFlashChanged(button, isChecked)
        }
        binding.swBatteryLevel.setOnCheckedChangeListener { button, isChecked ->
            onBatteryLevelSwitchChanged(button, isChecked)
        }
        binding.swFlashOffTimer.setOnCheckedChangeListener { button, isChecked ->
            onFlashOffTimerChanged(button, isChecked)
        }
    }

    private fun onOscillateChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        AppPref.getInstance().setValue("OSCILLATE_STOP_FLASH", isChecked)
    }

    private fun onScreenFlashChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        AppPref.getInstance().setValue("SCREEN_FLASH", isChecked)
    }

    private fun onBatteryLevelSwitchChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        AppPref.getInstance().setValue("BATTERY_LEVEL_SWITCH", isChecked)
        setBatteryLevelEnabled(isChecked)
    }

    private fun onFlashOffTimerChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        AppPref.getInstance().setValue("FLASH_OFF_TIMER", isChecked)
        setFlashOffTimeEnabled(isChecked)
    }

    /**
     * All three views share this activity as listener, and onClick tells them apart by id.
     */
    private fun setupClickListeners() {
        with(binding) {
            include.ivSetting.setOnClickListener(this@SettingsScreenActivity)
            tvStartFromText.setOnClickListener(this@SettingsScreenActivity)
            tvEndsAtText.setOnClickListener(this@SettingsScreenActivity)
        }
    }

    private fun setupTitle() {
        binding.include.tvTitle.text = getString(R.string.settings)
    }

    /**
     * Returns this activity, so calls made through ActivityCallback reach onComplete here.
     */
    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    /**
     * Shows the back ad through AdHelper and reports true to the caller.
     */
    override fun handleBackPress(): Boolean {
        AdHelper.showAdOnBack(this)
        return true
    }

    /**
     * ivSetting goes through onBackPressedDispatcher, the same path as the system back button.
     * Views with other ids, or a null view, do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSetting -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.tvStartFromText -> {
                showStartTimePicker()
            }

            R.id.tvEndsAtText -> {
                showEndTimePicker()
            }
        }
    }

    /**
     * Runs loadAds again, which shows the bottom ad and preloads the next one.
     */
    override fun onComplete() {
        loadAds()
    }

    /**
     * init reads binding and its views, so it runs after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
