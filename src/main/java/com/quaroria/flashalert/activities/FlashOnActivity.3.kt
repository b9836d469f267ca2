package com.quaroria.flashalert.activities

import android.view.View
import androidx.core.content.ContextCompat
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import app.databinding.FlashOnBinding
import listeners.ActivityCallback

class FlashOnActivity : BaseActivity<FlashOnBinding>(), ActivityCallback, View.OnClickListener {
    /**
     * These are set from the stored progress in loadSavedState, not kept in the preferences.
     */
    private var onLength: Long = 0
    private var offLength: Long = 0
    private var flashTimeForCall = 1
    private var sosCount = 1

    // Reads a stored value of the type of the given default from the app preferences.
    private inline fun <reified T> readPreference(key: String, defaultValue: T): T {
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

    private fun loadSavedState() {
        //region flash on SMS
        binding.flashOnCallSwitch.isChecked = readPreference("SMS_ON_FLASH", false)
        if (readPreference("SMS_ON_FLASH", false)) {
            // With the feature on, the overlay turns transparent and non-clickable so touches
            // reach the controls beneath it. With it off, the clickable dimmed overlay takes those
            // touches instead.
            binding.blurEffect.isClickable = false
            binding.blurEffect.background = ContextCompat.getDrawable(this, R.color.transparent)
            binding.groupStatus.elevation = 0f
        } else {
            binding.blurEffect.isClickable = true
            binding.blurEffect.background = ContextCompat.getDrawable(this, R.color.black_80)
            binding.toolbar.toolbarContainer.background = ContextCompat.getDrawable(this, R.color.black_80)
            binding.groupStatus.elevation = 20f
        }
        //endregion

        //region SOS off
        binding.includedFlashOnCall.normalModeButton.isChecked =
            !readPreference("SMS_SOS", false)
        //endregion

        //region SOS on
        binding.includedFlashOnCall.sosModeButton.isChecked =
            readPreference("SMS_SOS", false)
        //endregion

        //region SOS layout
        if (readPreference("SMS_SOS", false)) {
            // Exactly one of the normal and SOS layouts is visible, and the stored SOS flag picks
            // which.
            binding.includedFlashOnCall.normalLayout.visibility = View.GONE
            binding.includedFlashOnCall.sosLayout.visibility = View.VISIBLE
        } else {
            binding.includedFlashOnCall.normalLayout.visibility = View.VISIBLE
            binding.includedFlashOnCall.sosLayout.visibility = View.GONE
        }
        //endregion

        //region progress
        binding.includedFlashOnCall.onLengthProgress.progress =
            readPreference("SMS_ON_LENGTH", 5)
        binding.includedFlashOnCall.offLengthProgress.progress =
            readPreference("SMS_OFF_LENGTH", 5)
        binding.includedFlashOnCall.flashTimeForCallProgress.progress =
            readPreference("SMS_FLASH_TIME_FOR_CALL", 1)
        binding.includedFlashOnCall.sosCountProgress.progress =
            readPreference("SMS_SOS_COUNT", 1)
        //endregion

        //region lengths and counts
        onLength = (binding.includedFlashOnCall.onLengthProgress.progress + 1) * 100L
        // Stored progress is zero-based, so each length is (progress + 1) * 100; the default
        // progress of 5 gives 600, and progress 0 still gives 100.
        offLength = (binding.includedFlashOnCall.offLengthProgress.progress + 1) * 100L
        // Counts are offset by one as well, so the lowest slider position means one, never zero.
        flashTimeForCall = binding.includedFlashOnCall.flashTimeForCallProgress.progress + 1
        sosCount = binding.includedFlashOnCall.sosCountProgress.progress + 1
        //endregion

        //region state
        binding.includedFlashOnCall.normalStateSwitch.isChecked =
            readPreference("SMS_NORMAL_STATE", true)
        binding.includedFlashOnCall.vibrateStateSwitch.isChecked =
            readPreference("SMS_VIBRATE_STATE", true)
        binding.includedFlashOnCall.silentStateSwitch.isChecked =
            readPreference("SMS_SILENT_STATE", true)
        //endregion
    }

}
