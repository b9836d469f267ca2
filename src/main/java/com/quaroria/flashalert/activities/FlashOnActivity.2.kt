package com.quaroria.flashalert.activities

import android.view.View
import com.common.module.storage.AppPref
import app.databinding.FlashOnBinding
import interfaces.ActivityCallback

class FlashOnActivity : BaseActivity<FlashOnBinding>(), ActivityCallback, View.OnClickListener {
    private var onLength: Long = 0
    private var offLength: Long = 0
    private var flashTimeForCall = 1
    private var sosCount = 1

    // Reads a stored preference, choosing the SharedPreferences getter from the requested type.
    private inline fun <reified T : Any> getPrefValue(key: String, defaultValue: T): T {
        val sharedPreferences = AppPref.getInstance().sharedPreferences
        // Only these five types can be read; any other type throws.
        return when (T::class) {
            String::class -> sharedPreferences.getString(key, (defaultValue as? String) ?: "") as T
            Int::class -> sharedPreferences.getInt(key, (defaultValue as? Int) ?: 0) as T
            Boolean::class -> sharedPreferences.getBoolean(key, (defaultValue as? Boolean) ?: false) as T
            Float::class -> sharedPreferences.getFloat(key, (defaultValue as? Float) ?: 0.0f) as T
            Long::class -> sharedPreferences.getLong(key, (defaultValue as? Long) ?: 0L) as T
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    // Restores the saved call flash settings into the bars and the timing fields.
    private fun loadCallSettings() {
        // The bars must be set first, because the timing fields below are derived from their
        // progress.
        binding.content.onLengthBar.progress = getPrefValue("CALL_ON_LENGTH", 5)
        binding.content.offLengthBar.progress = getPrefValue("CALL_OFF_LENGTH", 5)
        binding.content.flashTimeBar.progress = getPrefValue("CALL_FLASH_TIME_FOR_CALL", 9)
        binding.content.sosCountBar.progress = getPrefValue("CALL_SOS_COUNT", 1)
        // Fields are read back from the bars after they are set, so they follow the value the bar
        // accepted. Progress is zero-based, so one is added: the default 5 gives 600.
        onLength = (binding.content.onLengthBar.progress + 1) * 100L
        offLength = (binding.content.offLengthBar.progress + 1) * 100L
        // With the default of 9 the call flash time is 10.
        flashTimeForCall = binding.content.flashTimeBar.progress + 1
        sosCount = binding.content.sosCountBar.progress + 1
    }

    // Restores the saved notification flash settings into the bars and the timing fields.
    private fun loadNotificationSettings() {
        binding.content.onLengthBar.progress = getPrefValue("NOTIFICATION_ON_LENGTH", 5)
        binding.content.offLengthBar.progress = getPrefValue("NOTIFICATION_OFF_LENGTH", 5)
        // The notification default of 1 gives a flash time of 2, unlike 10 for calls.
        binding.content.flashTimeBar.progress = getPrefValue("NOTIFICATION_FLASH_TIME_FOR_CALL", 1)
        binding.content.sosCountBar.progress = getPrefValue("NOTIFICATION_SOS_COUNT", 1)
        onLength = (binding.content.onLengthBar.progress + 1) * 100L
        offLength = (binding.content.offLengthBar.progress + 1) * 100L
        flashTimeForCall = binding.content.flashTimeBar.progress + 1
        sosCount = binding.content.sosCountBar.progress + 1
    }

}
