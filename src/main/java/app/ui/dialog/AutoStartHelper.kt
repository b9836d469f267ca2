package app.ui.dialog

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * Auto-start is a vendor setting (the security centre's auto-start manager, which the screens
 * open) with no public API. Where that manager is absent nothing holds the app back, so auto-start
 * counts as enabled; where it is present its app-op is read. A state that cannot be read gives
 * unknownValue.
 */
object AutoStartHelper {
    private const val OP_AUTO_START = 10008
    private val AUTO_START_MANAGER = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")

    @JvmOverloads
    fun isAutoStartEnabled(context: Context, unknownValue: Boolean = false): Boolean {
        if (context.packageManager.resolveActivity(Intent().setComponent(AUTO_START_MANAGER), 0) == null) return true
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val checkOp = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
            checkOp.invoke(appOps, OP_AUTO_START, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            unknownValue
        }
    }
}
