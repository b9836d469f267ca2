package settings

import android.content.Context
import android.media.AudioManager
import android.os.PowerManager

/**
 * The phone state NotificationService asks for: whether the screen is lit (read again by refresh)
 * and the current ringer mode (read at each call).
 */
class ServiceSettings(context: Context) {

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var screenOff = false

    init {
        refresh()
    }

    fun refresh() {
        screenOff = !powerManager.isInteractive
    }

    fun isScreenOff(): Boolean = screenOff

    fun isNormalMode(): Boolean = audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL

    fun isVibrateMode(): Boolean = audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE

    fun isSilentMode(): Boolean = audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
}
