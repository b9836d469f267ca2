package app.ui.dialog

import android.content.Context
import android.provider.Settings

/** Whether the app may draw over other apps ("display over other apps"). */
object OverlayPermissionHelper {
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)
}
