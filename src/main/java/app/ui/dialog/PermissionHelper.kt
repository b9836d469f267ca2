package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions: the grant checks, the system request and the rationale dialog shown after
 * a denial. Only one rationale dialog is kept; it is forgotten once dismissed.
 */
object PermissionHelper {
    private var rationaleDialog: Dialog? = null

    /** True only when every permission in the array is granted. */
    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** The result comes back through the activity's onRequestPermissionsResult under requestCode. */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** False once the system will no longer show its own prompt for any of them. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permissions: Array<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /** Either button closes the dialog, then runs its listener with the clicked button. */
    @JvmStatic
    fun showRationaleDialog(activity: Activity, title: String, message: String, onOk: View.OnClickListener, onCancel: View.OnClickListener) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setCancelable(false)
            .create()
        dialog.setOnDismissListener { if (rationaleDialog === dialog) rationaleDialog = null }
        rationaleDialog = dialog
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            dialog.dismiss()
            onOk.onClick(it)
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            dialog.dismiss()
            onCancel.onClick(it)
        }
    }

    @JvmStatic
    fun dismissRationale() {
        rationaleDialog?.dismiss()
        rationaleDialog = null
    }
}
