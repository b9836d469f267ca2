/*
 * Builds and shows the app's custom dialogs from view-binding layouts: an info message, an update
 * prompt, a no-connection notice, a permission explanation and a time picker. Before show(), every
 * dialog copies its window attributes, makes the window background transparent and sets the width
 * to nine tenths of SCREEN_WIDTH, so only the inflated layout is drawn. Button listeners close
 * their own dialog. The permission and time dialogs also report back through their listener
 * interfaces. The time dialog reads the stored flash start and end times to reject a clash. The
 * DialogUtils object forwards each extension for static callers.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.databinding.CheckUpdateDialogBinding
import app.databinding.DialogForTimePickerBinding
import app.databinding.DialogInternetConnectionBinding
import app.databinding.InfoDialogBinding
import app.databinding.NotificationPermissionDialogBinding
import interfaces.TimeSetListener
import interfaces.NotificationPermissionListener
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_WIDTH
import com.module.R

    fun Context.showSimpleDialog() {
        val dialog = Dialog(this)
        val binding = InfoDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)


        val window: Window? = dialog.window
        if (window != null) {
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            // Starting from a copy of the current attributes keeps the window's other settings
            // when the new LayoutParams are assigned back below.
            lp.copyFrom(window.attributes)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Integer division: with SCREEN_WIDTH 1080 the margin is 108 and the final width is
            // 972, which replaces the MATCH_PARENT set above.
            val width = (SCREEN_WIDTH/10)
            lp.width = SCREEN_WIDTH-width

            window.attributes = lp
        }
        // The dialog is not cancelable, so the back key does not close it and the OK button is the
        // way out.
        dialog.setCancelable(false)


        binding.okButton.setOnClickListener {

            dialog.dismiss()
        }

        dialog.show()

    }

    fun Context.showDialogForCheckUpdate() {
        val dialog = Dialog(this)
        val binding: CheckUpdateDialogBinding =
            CheckUpdateDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)

        val window: Window? = dialog.window
        if (window != null) {
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            lp.copyFrom(window.attributes)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            val width = (SCREEN_WIDTH/10)
            lp.width = SCREEN_WIDTH-width

            window.attributes = lp
        }
        // Starts the store listing through the openPlayStore extension, then cancels the dialog.
        binding.updateButton.setOnClickListener {
            openPlayStore()
            dialog.cancel()

        }
        binding.laterButton.setOnClickListener {
            dialog.cancel()
        }
        // Only outside touches are blocked. The dialog stays cancelable, so the back key still
        // closes it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun Context.showNoInternetDialog() {
        val dialog = Dialog(this)
        val binding = DialogInternetConnectionBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)
        val window: Window? = dialog.window
        if (window != null) {
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            lp.copyFrom(window.attributes)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            val width = (SCREEN_WIDTH/10)
            lp.width = SCREEN_WIDTH-width

            window.attributes = lp
        }
        // The close icon is the only button. Because cancelability is left at its default, the
        // back key also closes the dialog.
        binding.closeIcon.setOnClickListener {

            dialog.dismiss()
        }

        dialog.show()

    }

    fun Activity.showNotificationPermissionDialog(
        notificationPermissionDialogClickListener: NotificationPermissionListener,
        title:String
    ) {
        val dialog = Dialog(this)
        val binding = NotificationPermissionDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)
        val window: Window? = dialog.window
        if (window != null) {
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            lp.copyFrom(window.attributes)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            val width = (SCREEN_WIDTH/10)
            lp.width = SCREEN_WIDTH-width

            window.attributes = lp
        }
        binding.titleText.text=title
        // The title chooses the content. A title exactly equal to the permission_required string
        // shows the notification-service image and text. Any other title shows the background
        // autostart version.
        if (title.equals(getString(R.string.permission_required))){
            binding.imageView.background= ContextCompat.getDrawable(this, com.quaroria.flashalert.R.drawable.img_external_permission)
            binding.descriptionText.text=getString(R.string.permission_text_of_notification_service)
        }else{
            binding.imageView.background= ContextCompat.getDrawable(this, com.quaroria.flashalert.R.drawable.img_auto_start_permission)
            binding.descriptionText.text=getString(R.string.permission_text_of_Background_autostart)
        }


        // The dialog is dismissed before the listener runs. The title is passed back so one
        // listener can tell which permission prompt was answered.
        binding.confirmButton.setOnClickListener {
            dialog.dismiss()
            notificationPermissionDialogClickListener.onConfirm(title)

        }
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
            notificationPermissionDialogClickListener.onCancel(title)
        }
        // With both settings, the confirm and cancel buttons are the only ways to close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }
    /**
     * The hour and minute strings and isAm go straight to the ticker. The title is also
     * used later to decide which stored time to check against.
     */
    fun Context.showTimePickerDialog(timeListener: TimeSetListener, hour:String, minute:String, isAm: Boolean, title:String) {
        val dialog = Dialog(this)
        val binding = DialogForTimePickerBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)
        val window: Window? = dialog.window
        if (window != null) {
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            lp.copyFrom(window.attributes)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            val width = (SCREEN_WIDTH/10)
            lp.width = SCREEN_WIDTH-width
            window.attributes = lp
        }
        // Seeds the ticker with the caller's values before any selection is read from it.
        binding.ticker.setTime(hour, minute, isAm)
        binding.titleOfDatePicker.text = title
        binding.doneButton.setOnClickListener {
            val selectedHour = binding.ticker.currentlySelectedHour
            val selectedMinute = binding.ticker.currentlySelectedMinute
            val selectedTimeFrame = binding.ticker.currentlySelectedAmPm

            // These are the stored start and end times, falling back to the _0 string when a key
            // is absent.
            val startFlashTime =  AppPref.instance.sharedPreferences.getString("FLASH_START", getString(R.string._0)) as String
            val endFlashTime =  AppPref.instance.sharedPreferences.getString("FLASH_END", getString(R.string._0)) as String
            // The value is built as hour:minute, a space, then the AM/PM value. For example, 7, 30
            // and PM give "7:30 PM". The check below matches only when a stored value has exactly
            // this form.
            val selectedTimeValue = selectedHour+":"+selectedMinute+" "+selectedTimeFrame
            // The start and end of the flash window may not be the same time
            if ((title==getString(R.string.flash_end_at) && startFlashTime==selectedTimeValue) || (title==getString(R.string.flash_start_from) && endFlashTime==selectedTimeValue))
            {
                // On a clash the error text is shown, no callback fires and the dialog stays open
                // for another pick.
                binding.showErrorText.visibility=View.VISIBLE
            }else  {
                // Titles other than the start and end strings skip the clash check and always
                // reach this branch.
                binding.showErrorText.visibility=View.GONE
                timeListener.onTimeSet(
                    selectedHour,
                    selectedMinute,
                    selectedTimeFrame,
                    title
                )
                // The dialog is dismissed only after the listener has received the selected hour,
                // minute, AM/PM value and title.
                dialog.dismiss()
            }



        }
        // Closes the dialog without calling timeListener, so no selection is reported.
        binding.previewsButton.setOnClickListener {

            dialog.dismiss()
        }

        dialog.show()
    }

/** The form callers use: DialogUtils.x(context, …) runs the extension above on that context. */
object DialogUtils {
    @JvmStatic
    fun showSimpleDialog(context: Context) = context.showSimpleDialog()

    @JvmStatic
    fun showDialogForCheckUpdate(context: Context) = context.showDialogForCheckUpdate()

    @JvmStatic
    fun showNoInternetDialog(context: Context) = context.showNoInternetDialog()

    @JvmStatic
    fun showNotificationPermissionDialog(activity: Activity, listener: NotificationPermissionListener, title: String) =
        activity.showNotificationPermissionDialog(listener, title)

    @JvmStatic
    fun showTimePickerDialog(context: Context, timeListener: TimeSetListener, hour: String, minute: String, isAm: Boolean, title: String) =
        context.showTimePickerDialog(timeListener, hour, minute, isAm, title)
}
