/*
 * Runs the main screen of the flash-alert app. It keeps a master switch and three menu items
 * (call, notification, SMS) in step with stored preferences and with whether the app is an enabled
 * notification listener. init runs once per creation: it records the install source, schedules a
 * one-off worker, starts the server ad load and restores the switch before attaching its listener.
 * Turning the switch on goes through listener-access, overlay and auto-start checks, and each
 * check may launch another screen. Each of those result callbacks re-reads CALL_ON_FLASH,
 * NOTIFICATION_ON_FLASH and SMS_ON_FLASH and repaints the menu through updateMenuState, while
 * onResume re-derives the switch every time the screen returns.
 */
package com.quaroria.flashalert.activities

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import com.quaroria.flashalert.datalayers.serverad.OnAdLoaded
import com.quaroria.flashalert.datalayers.serverad.ServerAdLoader
import com.quaroria.flashalert.notification.workmanager.NotificationWorkStart
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showDialogForExitApp
import com.module.utils.showRateAppDialog
import app.databinding.ActivityMainBinding
import interfaces.ActivityCallback
import interfaces.NotificationPermissionListener
import logging.Logger
import app.ui.dialog.ActivityResultCodes
import app.ui.dialog.AdHelper
import app.ui.dialog.AppUtils
import app.ui.dialog.AutoStartHelper
import app.ui.dialog.DialogUtils
import app.ui.dialog.OverlayPermissionHelper
import app.ui.dialog.PermissionHelper
import app.ui.dialog.WorkHelper
import app.ui.dialog.openPlayStore
import java.util.concurrent.TimeUnit

/**
 * Passes itself as the listener for the base activity, the server ad loader, every clickable view
 * and the permission dialog, so onClick, adLoad, onComplete, onCancel and onConfirm are entered
 * from those callers rather than from code in this class.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate), ActivityCallback, OnAdLoaded,
    View.OnClickListener, NotificationPermissionListener {

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, which is why
     * requestNotificationPermission asks for it only behind the TIRAMISU check.
     */
    private val postNotificationPermissions: Array<String> = arrayOf("android.permission.POST_NOTIFICATIONS")
    /**
     * READ_PHONE_STATE gates the call menu item: handleCallPermission, requestCallPermission and
     * onAppPermissionResult all test this array.
     */
    private val phonePermissions: Array<String> = arrayOf("android.permission.READ_PHONE_STATE")
    /**
     * Set once in init from whether the launching intent has a comeFromDemo extra; the extra's
     * value is ignored. adLoad reads it to decide whether it may redirect to DemoActivity.
     */
    private var isFromDemo: Boolean = false

    /**
     * All launchers are registered as field initializers, so registration happens while the
     * activity is being constructed, before it is STARTED, which the Activity Result API requires.
     */
    private val adResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAdResult(result) }
    /**
     * The result of SettingActivity is dropped; the launcher exists so openSettingActivity can
     * pass custom transition options.
     */
    private val settingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ignoreActivityResult(result) }
    /**
     * Each return from FlashOnActivity repaints the menu in onFlashOnResult.
     */
    private val flashOnLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onFlashOnResult(result) }
    /**
     * Used only when the phone permission can no longer be requested by dialog; its result
     * restarts requestCallPermission.
     */
    private val callSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onCallSettingsResult(result) }
    /**
     * Receives the return from the auto-start screen opened by onConfirm.
     */
    private val autoStartSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAutoStartResult(result) }
    /**
     * Its result decides whether the master switch stays on after AppPermissionActivity closes.
     */
    private val appPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAppPermissionResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    /**
     * Order matters here: restoreMainSwitchState sets isChecked before setSwitchListener attaches
     * the listener, so restoring the stored state only changes visuals and does not write
     * MAIN_SWITCH or open permission screens.
     */
    private fun init() {
        setUpScreen()
        // Written on every creation so that onResume, which runs after onCreate, reads the current
        // install source when it decides whether to hide the ad-free button.
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", AppUtils.isInstalledFromStore(this))
        isFromDemo = intent.hasExtra("comeFromDemo")
        setClickListeners()
        setUpToolbar()
        scheduleNotificationWork()
        // The loader reports back through adLoad on this activity, which may replace this screen
        // with DemoActivity.
        ServerAdLoader.loadServerAds(this, this)
        restoreMainSwitchState()
        setSwitchListener()
        checkAppPermissions()
        checkPurchasePending()
        requestNotificationPermission()
    }

    /**
     * Only a result code equal to ActivityResultCodes.getPurchaseCode() clears the ad-shown flag;
     * any other result leaves it as it was.
     */
    private fun onAdResult(result: ActivityResult) {
        if (result.resultCode == ActivityResultCodes.getPurchaseCode()) {
            setAdShown(false)
        }
    }

    private fun checkAppPermissions() {
        checkAutoStartPermission()
    }

    /**
     * setup the toolbar initially
     */
    private fun setUpToolbar() {
        binding.toolbar.llAdFree.visibility = View.VISIBLE
        binding.toolbar.ivSettings.visibility = View.VISIBLE
        binding.toolbar.ivRateHome.visibility = View.VISIBLE
    }

    private fun setClickListeners() {
        binding.toolbar.ivRateHome.setOnClickListener(this)
        binding.toolbar.ivSettings.setOnClickListener(this)
        binding.toolbar.llAdFree.setOnClickListener(this)

        binding.flashOnCallIcon.setOnClickListener(this)
        binding.flashOnNotificationIcon.setOnClickListener(this)
        binding.flashOnSmsIcon.setOnClickListener(this)
        binding.ivFlashLight.setOnClickListener(this)
        binding.ivFlashSettings.setOnClickListener(this)
    }

    /**
     * show the remove ad dialog with ad options
     */
    private fun onRemoveAdsClicked() {
        if (AppUtils.isNetworkAvailable(this@MainActivity))
            // The purchase dialog needs a network connection. When offline, a no-internet dialog is
            // shown instead.
            showDialogBuyAdFree { view: View -> onRemoveAdsDialogAction(view) }
        else
            DialogUtils.showNoInternetDialog(this)
    }

    /**
     * handle the dialog actions on click of any button options
     * @param view is a [View]
     */
    private fun onRemoveAdsDialogAction(view: View) {
        // The clicked view is not inspected, so every button of the ad-free dialog leads to the
        // store.
        openPlayStore()
    }

    /**
     * show the dialog to rate the app on Play Store
     */
    private fun showRateAppDialog() {
        showRateAppDialog { view: View -> onRateAppDialogAction(view) }
    }

    /**
     * handles the click actions for play store dialog
     * @param view is a [View]
     */
    private fun onRateAppDialogAction(view: View) {
        // As with the ad-free dialog, any button of the rate dialog opens the store page.
        AppUtils.openPlayStore(this@MainActivity)
    }

    private fun checkAutoStartPermission() {
        checkAutoStart(this)
    }

    /**
     * for posting the notifications we need runtime permission from Android TIRAMISU Version
     */
    private fun requestNotificationPermission() {
        // Below API 33 nothing is requested, because notification posting needs no runtime grant
        // there. The request's outcome arrives in onRequestPermissionsResult, which acts only on
        // CALL_PERMISSION_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasPermissions(this@MainActivity, postNotificationPermissions))
                PermissionHelper.requestPermissions(this@MainActivity, postNotificationPermissions, NOTIFICATION_PERMISSION_CODE)
        }
    }

    /**
     * to show animation on main switch when notification service is not running and user clicks on the any menu option
     */
    private fun shakeSwitch() {
        // Used by onClick to point at the switch when a menu item is tapped while the switch is
        // off.
        val shakeAnimation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.shake)
        binding.flashServiceSwitch.startAnimation(shakeAnimation)
    }

    /**
     * show a dialog to complete the purchase
     */
    private fun checkPurchasePending() {
        // The key defaults to false, so the dialog appears only after something stored true. This
        // runs both from init and again from onComplete.
        val purchasePending = AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        if (purchasePending) {
            DialogUtils.showSimpleDialog(this@MainActivity)
        }
    }

    /**
     * show a dialog to exit the app
     * @return a [Boolean]
     */
    override fun handleBackPress(): Boolean {
        // Shows the exit confirmation dialog and reports false to the caller instead of finishing
        // here.
        showDialogForExitApp(this)
        return false
    }

    /**
     * shows rationale for permissions and asks for runtime permissions
     * @param requestCode is a [Integer]
     * @param dialogTitle is a [String]
     * @param dialogMessage is a [String]
     * @param permissions is an [Array]
     */
    private fun requestPermissionsWithRationale(requestCode: Int, dialogTitle: String, dialogMessage: String, permissions: Array<String>) {
        // Any rationale dialog already on screen is dismissed first, so repeated denials do not
        // stack dialogs.
        PermissionHelper.dismissRationale()
        PermissionHelper.showRationaleDialog(this, dialogTitle, dialogMessage, { view: View -> onPermissionRationaleAccept(permissions, requestCode, view) }, { view: View -> onPermissionRationaleCancel(view) })
    }

    /**
     * handle the click actions for rationale dialog ok button for the permissions
     * @param permissions is an [Array]
     * @param requestCode is a [Integer]
     */
    private fun onPermissionRationaleAccept(permissions: Array<String>, requestCode: Int, view: View) {
        // After a denial where the system no longer offers a rationale, a new request would not
        // show a dialog, so the user is sent to this app's details page in system settings
        // instead.
        if (!PermissionHelper.shouldShowRationale(this, permissions)) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package scheme URI selects this app's own details page.
            intent.data = Uri.fromParts("package", packageName, null)
            // Only CALL_PERMISSION_CODE has a settings launcher; for any other code the settings
            // route launches nothing.
            when (requestCode) {
                CALL_PERMISSION_CODE -> callSettingsLauncher.launch(intent)
            }
        } else {
            // While a rationale is still allowed, the normal request is repeated, and its answer
            // comes back through onRequestPermissionsResult.
            PermissionHelper.requestPermissions(this, permissions, requestCode)
        }
    }

    /**
     * handle the rationale when dialog cancels for any of the permissions
     */
    private fun onPermissionRationaleCancel(view: View) {
    }

    /**
     * schedules the notification worker after the configured delay
     */
    private fun scheduleNotificationWork() {
        // The delay from WorkHelper is read as minutes. The request is enqueued without a unique
        // name, so each creation of this activity adds another one-off request.
        val workInterval = WorkHelper.getInterval()
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java).setInitialDelay(workInterval, TimeUnit.MINUTES).build()
        WorkManager.getInstance(applicationContext).enqueue(workRequest)
    }

    private fun restoreMainSwitchState() {
        // The stored MAIN_SWITCH counts only while this package is an enabled notification
        // listener. If access was revoked in system settings, the switch shows off, but the stored
        // value stays unchanged because the listener is not attached yet.
        val packageNames = NotificationManagerCompat.getEnabledListenerPackages(this@MainActivity)
        val appPref: AppPref = AppPref.getInstance()
        val status = if (packageNames.contains(packageName)) {
            appPref.sharedPreferences.getBoolean("MAIN_SWITCH", false)
        } else {
            false
        }
        binding.flashServiceSwitch.isChecked = status

        // Only the visuals are restored on this path. Each item follows its own key, for example
        // CALL_ON_FLASH true with the other two false gives call on, notification off, SMS off.
        if (binding.flashServiceSwitch.isChecked) {

            binding.flashLightGroup.setBackgroundResource(R.drawable.img_bg_flash_on)
            val callStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("CALL_ON_FLASH", false)
            updateMenuState(if (callStatus) ON_MENU_CALL_ON else OFF_MENU_CALL_ALL)

            val notifyStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
            updateMenuState(if (notifyStatus) ON_MENU_NOTIFY_ON else OFF_MENU_NOTIFY_ALL)

            val smsStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("SMS_ON_FLASH", false)
            updateMenuState(if (smsStatus) ON_MENU_SMS_ON else OFF_MENU_SMS_ALL)
        } else {
            binding.flashLightGroup.setBackgroundResource(R.drawable.img_bg_flash_off)
        }
    }

    private fun handleCallPermission() {
        // With the phone permission, the call item opens FlashOnActivity straight away. Without
        // it, the request's answer is handled in onRequestPermissionsResult, which goes through
        // requestCallPermission.
        val hasCallPermission = PermissionHelper.hasPermissions(this@MainActivity, phonePermissions)
        if (hasCallPermission) {
            openFlashOnScreen("IS_COME_FROM_CAll")
        } else {
            PermissionHelper.requestPermissions(this@MainActivity, phonePermissions, CALL_PERMISSION_CODE)
        }
    }

    private fun setSwitchListener() {
        // CompoundButton calls this only when the checked state actually changes. That covers user
        // toggles and programmatic isChecked changes made after init, such as the ones in
        // onResume, onAutoStartResult and onAppPermissionResult.
        binding.flashServiceSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.flashLightGroup.setBackgroundResource(R.drawable.img_bg_flash_on)
                binding.showToastText.visibility = View.INVISIBLE
                // MAIN_SWITCH is stored true before any access check. If the permission screen
                // later returns anything but the Next result, onAppPermissionResult unchecks the
                // switch and the off branch stores false again.
                AppPref.getInstance().setValue("MAIN_SWITCH", true)
                // Read before the access checks, but used only in the branch where overlay
                // permission is granted.
                val autoStartPermission = AutoStartHelper.isAutoStartEnabled(this@MainActivity)
                // Listener access is checked first: without it, AppPermissionActivity is opened
                // and the menu is left for onAppPermissionResult to repaint.
                if (!NotificationManagerCompat.getEnabledListenerPackages(this@MainActivity).contains(packageName)) {
                    openAppPermissionScreen()
                } else {
                    // With overlay permission, auto-start must also be on before the menu is
                    // repainted. Without overlay permission, the menu is repainted whatever the
                    // auto-start state is.
                    if (OverlayPermissionHelper.canDrawOverlays(this@MainActivity)) {
                        if (!autoStartPermission) {
                            // The dialog title string is what onCancel compares against, so this
                            // title and the one in onCancel must stay the same resource.
                            DialogUtils.showNotificationPermissionDialog(this, this, getString(R.string.permission_required_for_Background_autostart))
                        } else {
                            val callStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("CALL_ON_FLASH", false)
                            // Writing the value just read back changes nothing when the key
                            // exists. When it is missing, an explicit false is stored.
                            AppPref.getInstance().setValue("CALL_ON_FLASH", callStatus)
                            updateMenuState(if (callStatus) ON_MENU_CALL_ON else OFF_MENU_CALL_ALL)

                            val notifyStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                            AppPref.getInstance().setValue("NOTIFICATION_ON_FLASH", notifyStatus)
                            updateMenuState(if (notifyStatus) ON_MENU_NOTIFY_ON else OFF_MENU_NOTIFY_ALL)

                            val smsStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("SMS_ON_FLASH", false)
                            AppPref.getInstance().setValue("SMS_ON_FLASH", smsStatus)
                            updateMenuState(if (smsStatus) ON_MENU_SMS_ON else OFF_MENU_SMS_ALL)
                        }
                    } else {
                        val callStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("CALL_ON_FLASH", false)
                        AppPref.getInstance().setValue("CALL_ON_FLASH", callStatus)
                        updateMenuState(if (callStatus) ON_MENU_CALL_ON else OFF_MENU_CALL_ALL)

                        val notifyStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                        AppPref.getInstance().setValue("NOTIFICATION_ON_FLASH", notifyStatus)
                        updateMenuState(if (notifyStatus) ON_MENU_NOTIFY_ON else OFF_MENU_NOTIFY_ALL)

                        val smsStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("SMS_ON_FLASH", false)
                        AppPref.getInstance().setValue("SMS_ON_FLASH", smsStatus)
                        updateMenuState(if (smsStatus) ON_MENU_SMS_ON else OFF_MENU_SMS_ALL)
                    }
                }
            } else {
                // Turning off stores false and greys every item in one OFF_MENU_ALL call, while
                // leaving the three per-item keys untouched.
                AppPref.getInstance().setValue("MAIN_SWITCH", false)
                binding.flashLightGroup.setBackgroundResource(R.drawable.img_bg_flash_off)
                updateMenuState(OFF_MENU_ALL)
            }
        }
    }

    /**
     * Maps a state code to image visibility and then sets one icon's background. updateBg starts
     * as the on background and each off state replaces it. Each branch names the icon that the
     * shared final step paints. For example, OFF_MENU_NOTIFY_ALL hides the notification on-image,
     * shows its off-image and paints the notification icon with the off background. Any code not
     * listed returns with nothing changed.
     */
    private fun updateMenuState(state: Int) {
        var updateBg = R.drawable.drawable_main_menu_on_bg
        // Declared without a value because every branch of the when either assigns it or returns,
        // so it is definitely set before the final step.
        var iconView: View
        when (state) {
            ON_MENU_CALL_ON -> {
                binding.flashOnCallOnImage.visibility = View.VISIBLE
                binding.flashOnCallOffImage.visibility = View.INVISIBLE
                iconView = binding.flashOnCallIcon
            }

            ON_MENU_NOTIFY_ON -> {
                binding.flashOnNotificationOnImage.visibility = View.VISIBLE
                binding.flashOnNotificationOffImage.visibility = View.INVISIBLE
                iconView = binding.flashOnNotificationIcon
            }

            ON_MENU_SMS_ON -> {
                binding.flashOnSmsOnImage.visibility = View.VISIBLE
                binding.flashOnSmsOffImage.visibility = View.INVISIBLE
                iconView = binding.flashOnSmsIcon
            }

            // The all-states set the call and notification backgrounds directly, then leave the
            // SMS icon to the shared step at the end.
            ON_MENU_ALL -> {
                binding.flashOnCallOnImage.visibility = View.VISIBLE
                binding.flashOnNotificationOnImage.visibility = View.VISIBLE
                binding.flashOnSmsOnImage.visibility = View.VISIBLE

                binding.flashOnCallOffImage.visibility = View.INVISIBLE
                binding.flashOnNotificationOffImage.visibility = View.INVISIBLE
                binding.flashOnSmsOffImage.visibility = View.INVISIBLE

                binding.flashOnCallIcon.background = ContextCompat.getDrawable(this@MainActivity, R.drawable.drawable_main_menu_on_bg)
                binding.flashOnNotificationIcon.background = ContextCompat.getDrawable(this@MainActivity, R.drawable.drawable_main_menu_on_bg)
                iconView = binding.flashOnSmsIcon
            }

            OFF_MENU_ALL -> {
                binding.flashOnCallOnImage.visibility = View.INVISIBLE
                binding.flashOnNotificationOnImage.visibility = View.INVISIBLE
                binding.flashOnSmsOnImage.visibility = View.INVISIBLE

                binding.flashOnCallOffImage.visibility = View.VISIBLE
                binding.flashOnNotificationOffImage.visibility = View.VISIBLE
                binding.flashOnSmsOffImage.visibility = View.VISIBLE

                updateBg = R.drawable.drawable_main_menu_off_bg

                binding.flashOnCallIcon.background = ContextCompat.getDrawable(this@MainActivity, R.drawable.drawable_main_menu_off_bg)
                binding.flashOnNotificationIcon.background = ContextCompat.getDrawable(this@MainActivity, R.drawable.drawable_main_menu_off_bg)
                iconView = binding.flashOnSmsIcon
            }

            OFF_MENU_CALL_ALL -> {
                binding.flashOnCallOnImage.visibility = View.INVISIBLE
                binding.flashOnCallOffImage.visibility = View.VISIBLE
                updateBg = R.drawable.drawable_main_menu_off_bg
                iconView = binding.flashOnCallIcon
            }

            OFF_MENU_NOTIFY_ALL -> {
                binding.flashOnNotificationOnImage.visibility = View.INVISIBLE
                binding.flashOnNotificationOffImage.visibility = View.VISIBLE
                updateBg = R.drawable.drawable_main_menu_off_bg
                iconView = binding.flashOnNotificationIcon
            }

            OFF_MENU_SMS_ALL -> {
                binding.flashOnSmsOnImage.visibility = View.INVISIBLE
                binding.flashOnSmsOffImage.visibility = View.VISIBLE
                updateBg = R.drawable.drawable_main_menu_off_bg
                iconView = binding.flashOnSmsIcon
            }

            else -> return
        }

        iconView.let {
            it.background = ContextCompat.getDrawable(this@MainActivity, updateBg)
        }

    }

    /**
     * Only the phone-permission request is acted on. grantResults is not read;
     * requestCallPermission checks the current grant state again instead.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CALL_PERMISSION_CODE -> {
                requestCallPermission()
            }
        }
    }

    private fun requestCallPermission() {
        // Still denied leads to the rationale dialog. Granted stores CALL_ON_FLASH as true, since
        // hasPermissions was just true, and opens the call screen.
        if (!PermissionHelper.hasPermissions(this@MainActivity, phonePermissions))
            requestPermissionsWithRationale(CALL_PERMISSION_CODE, getString(R.string.call_message_1), getString(R.string.call_message_2), phonePermissions)
        else {
            AppPref.getInstance().setValue("CALL_ON_FLASH", PermissionHelper.hasPermissions(this@MainActivity, phonePermissions))
            openFlashOnScreen("IS_COME_FROM_CAll")
        }
    }

    private fun setupBannerLayout() {
        // The listener removes itself before measuring, so it runs once per call. It is added
        // again from both onComplete and onResume. The banner is shown only if the height left
        // over exceeds rectangleBannerHeight. For example, with root 2000, toolbar 150, main 1200,
        // constraint 200 and padding 16, there are 434 px free, so a 250 px banner shows.
        binding.mainLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.mainLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (binding.rootLayoutMain.height -
                    (binding.toolbar.toolbarView.height +
                            binding.mainLayout.height +
                            binding.constraintLayout3.height +
                            resources.getDimensionPixelSize(R.dimen.miniPadding)) >
                    resources.getDimensionPixelSize(R.dimen.rectangleBannerHeight)
                ) {
                    binding.rlAds.let { AdHelper.showBannerAd(this@MainActivity, it.content) }
                } else {
                    binding.rlAds.let { AdHelper.hideBannerAd(this@MainActivity, it.content) }
                }
            }
        })
    }

    private fun openSettingsScreen() {
        // The switch hint is hidden before leaving, so it is not still visible when the user comes
        // back.
        binding.showToastText.visibility = View.INVISIBLE
        startScreen(Intent(this@MainActivity, SettingsScreenActivity::class.java))
    }

    private fun openFlashOnScreen(comeFrom: String) {
        val openFlashOn = Intent(this@MainActivity, FlashOnActivity::class.java)
        // COME_FROM tells FlashOnActivity which of the three items opened it; the three values
        // used are IS_COME_FROM_CAll, IS_COME_FROM_NOTIFICATION and IS_COME_FROM_SMS.
        openFlashOn.putExtra("COME_FROM", comeFrom)
        flashOnLauncher.launch(openFlashOn)
    }

    private fun openSettingActivity() {
        val intent = Intent(this@MainActivity, SettingActivity::class.java)
        // The slide animations are passed as launch options, which is why SettingActivity goes
        // through a launcher and not through startScreen.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this@MainActivity,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        settingLauncher.launch(intent, options)
    }

    private fun openAppPermissionScreen() {
        val intent = Intent(this@MainActivity, AppPermissionActivity::class.java)
        // Both flags are sent as false. The IS_NEXT_BUTTON extra that comes back in the result is
        // what onAppPermissionResult checks.
        intent.putExtra("IS_BACK_PRESS", false)
        intent.putExtra("IS_NEXT_BUTTON", false)
        appPermissionLauncher.launch(intent)
    }

    private fun openFlashLightScreen() {
        binding.showToastText.visibility = View.INVISIBLE
        startScreen(Intent(this@MainActivity, FlashLightScreenActivity::class.java))
    }

    /**
     * Only the auto-start dialog's title is handled. Cancelling it keeps the switch on, and the
     * listener fires only if it was off, before the menu is repainted from the stored keys. Any
     * other title is ignored.
     */
    override fun onCancel(title: String) {

        when (title) {

            getString(R.string.permission_required_for_Background_autostart) -> {
                binding.flashServiceSwitch.isChecked = true
                val callStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("CALL_ON_FLASH", false)
                AppPref.getInstance().setValue("CALL_ON_FLASH", callStatus)
                updateMenuState(if (callStatus) ON_MENU_CALL_ON else OFF_MENU_CALL_ALL)

                val notifyStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                AppPref.getInstance().setValue("NOTIFICATION_ON_FLASH", notifyStatus)
                updateMenuState(if (notifyStatus) ON_MENU_NOTIFY_ON else OFF_MENU_NOTIFY_ALL)

                val smsStatus: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("SMS_ON_FLASH", false)
                AppPref.getInstance().setValue("SMS_ON_FLASH", smsStatus)
                updateMenuState(if (smsStatus) ON_MENU_SMS_ON else OFF_MENU_SMS_ALL)
            }
        }
    }

    /**
     * The title is not checked: confirming launches an explicitly named auto-start management
     * component, and the outcome arrives in onAutoStartResult.
     */
    override fun onConfirm(title: String) {

        val intent = Intent()
        intent.component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        autoStartSettingsLauncher.launch(intent)
    }

    /**
     * click listener
     * @param view is a [View]
     */
    override fun onClick(view: View?) {
        // A null view gives a null id and matches no branch. Of the three menu items, only the
        // call item needs the phone permission first. Notification and SMS open FlashOnActivity
        // directly once the switch is on.
        when (view?.id) {
            R.id.llAdFree -> onRemoveAdsClicked()
            R.id.ivRateHome -> showRateAppDialog()
            R.id.ivSettings -> openSettingActivity()
            R.id.ivFlashOnCall -> {
                // With the switch off, a menu tap only shows the hint text and shakes the switch;
                // nothing is opened.
                if (!binding.flashServiceSwitch.isChecked) {
                    binding.showToastText.visibility = View.VISIBLE
                    shakeSwitch()
                } else {
                    handleCallPermission()
                }
            }

            R.id.ivFlashOnNotification -> {
                if (!binding.flashServiceSwitch.isChecked) {
                    binding.showToastText.visibility = View.VISIBLE
                    shakeSwitch()
                } else {
                    openFlashOnScreen("IS_COME_FROM_NOTIFICATION")
                }
            }

            R.id.ivFlashOnSMS -> {
                if (!binding.flashServiceSwitch.isChecked) {
                    binding.showToastText.visibility = View.VISIBLE
                    shakeSwitch()
                } else {
                    openFlashOnScreen("IS_COME_FROM_SMS")
                }
            }
            R.id.ivFlashLight -> openFlashLightScreen()
            R.id.ivFlashSettings -> openSettingsScreen()
            R.id.tvYes -> finish()
        }
    }

    /**
     * Sets up the banner and toolbar from the current ad flags, then checks again for a pending
     * purchase.
     */
    override fun onComplete() {
        if (AdHelper.isBannerEnabled()) {
            setupBannerLayout()
        } else {
            binding.rlAds.content.visibility = View.GONE
        }
        // REMOVE_ADS_KEY can only hide the ad-free button here; nothing in this method makes it
        // visible again.
        var shouldHideAds = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (shouldHideAds) {
            binding.toolbar.llAdFree.visibility = View.GONE
        }
        checkPurchasePending()
    }

    override fun onResume() {
        // Same derivation as restoreMainSwitchState, but the listener is attached now. If listener
        // access was revoked while away, the switch goes from on to off and the listener stores
        // MAIN_SWITCH false and greys every item. If the switch goes from off to on, the whole
        // turn-on path runs.
        val packageNames = NotificationManagerCompat.getEnabledListenerPackages(this@MainActivity)
        val appPref: AppPref = AppPref.getInstance()
        val status = if (packageNames.contains(packageName)) {
            appPref.sharedPreferences.getBoolean("MAIN_SWITCH", false)
        } else {
            false
        }
        binding.flashServiceSwitch.isChecked = status
        if (AdHelper.isBannerEnabled()) {
            setupBannerLayout()
        } else {
            binding.rlAds.content.visibility = View.GONE
        }
        var shouldHideAds = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (shouldHideAds) {
            binding.toolbar.llAdFree.visibility = View.GONE
        }
        // The ad-free button is also hidden when the app was not installed from the store,
        // whatever REMOVE_ADS_KEY says.
        val setComeFromPlayStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        if (!setComeFromPlayStore) {
            binding.toolbar.llAdFree.visibility = View.GONE
        }
        // The base resume runs only after the switch, banner and toolbar have been updated.
        super.onResume()
    }

    /**
     * resCode is not read. Unless this screen was opened with the comeFromDemo extra, a stored
     * isStatusChanged true replaces it with DemoActivity and finishes it.
     */
    override fun adLoad(resCode: Boolean) {
        if (!isFromDemo) {
            val isStatusChanged: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
            if (isStatusChanged) {
                startActivity(Intent(this@MainActivity, DemoActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Auto-start is checked again on return. If it is still off, the dialog is shown again, so the
     * user loops between the dialog and the settings screen until it is enabled or the dialog is
     * cancelled.
     */
    private fun onAutoStartResult(result: ActivityResult) {
        setAdShown(false)
        val autoStartPermission = AutoStartHelper.isAutoStartEnabled(this@MainActivity)
        if (!autoStartPermission) {
            DialogUtils.showNotificationPermissionDialog(this, this, getString(R.string.permission_required_for_Background_autostart))
        } else {
            // Setting the switch fires the listener only if it was off. The menu is then repainted
            // here from the stored keys either way.
            binding.flashServiceSwitch.isChecked = true
            AppPref.getInstance().let {
                val callStatus = it.sharedPreferences.getBoolean("CALL_ON_FLASH", false)
                if (callStatus) {
                    it.setValue(
                        "CALL_ON_FLASH",
                        true
                    )
                } else {
                    it.setValue("CALL_ON_FLASH", false)
                }
                updateMenuState(if (callStatus) ON_MENU_CALL_ON else OFF_MENU_CALL_ALL)

                val notifyStatus: Boolean = it.sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                if (notifyStatus) {
                    it.setValue(
                        "NOTIFICATION_ON_FLASH",
                        true
                    )
                } else {
                    it.setValue("NOTIFICATION_ON_FLASH", false)
                }
                updateMenuState(if (notifyStatus) ON_MENU_NOTIFY_ON else OFF_MENU_NOTIFY_ALL)

                val smsStatus: Boolean = it.sharedPreferences.getBoolean("SMS_ON_FLASH", false)
                if (smsStatus) {
                    it.setValue("SMS_ON_FLASH", true)
                    updateMenuState(ON_MENU_SMS_ON)
                } else {
                    it.setValue("SMS_ON_FLASH", false)
                    updateMenuState(OFF_MENU_SMS_ALL)
                }
            }
        }
    }

    /**
     * The per-item keys are read fresh on every return, so values stored while FlashOnActivity was
     * open show up in the menu.
     */
    private fun onFlashOnResult(result: ActivityResult) {
        if (binding.flashServiceSwitch.isChecked) {
            // Without listener access the menu is left as it was, even though the switch still
            // reads as checked.
            if (!NotificationManagerCompat.getEnabledListenerPackages(this@MainActivity).contains(packageName)) {
                return
            }
            AppPref.getInstance().let {
                val callStatus: Boolean = it.sharedPreferences.getBoolean("CALL_ON_FLASH", false)
                if (callStatus) {
                    it.setValue(
                        "CALL_ON_FLASH",
                        true
                    )
                } else {
                    it.setValue("CALL_ON_FLASH", false)
                }
                updateMenuState(if (callStatus) ON_MENU_CALL_ON else OFF_MENU_CALL_ALL)

                val notifyStatus: Boolean = it.sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                if (notifyStatus) {
                    it.setValue(
                        "NOTIFICATION_ON_FLASH",
                        true
                    )
                } else {
                    it.setValue("NOTIFICATION_ON_FLASH", false)
                }
                updateMenuState(if (notifyStatus) ON_MENU_NOTIFY_ON else OFF_MENU_NOTIFY_ALL)

                val smsStatus: Boolean = it.sharedPreferences.getBoolean("SMS_ON_FLASH", false)
                if (smsStatus) {
                    it.setValue("SMS_ON_FLASH", true)
                    updateMenuState(ON_MENU_SMS_ON)
                } else {
                    it.setValue("SMS_ON_FLASH", false)
                    updateMenuState(OFF_MENU_SMS_ALL)
                }
            }
        } else {
            updateMenuState(OFF_MENU_ALL)
        }
    }

    /**
     * Returning from app settings re-runs the check: a granted permission opens the call screen,
     * and a denied one shows the rationale again.
     */
    private fun onCallSettingsResult(result: ActivityResult) {
        setAdShown(false)
        requestCallPermission()
    }

    private fun onAppPermissionResult(result: ActivityResult) {
        // Logs the whole result under a fixed tag before it is examined.
        Logger.log("TAG", "$result}")
        // NEXT_RESULT_CODE is compared with the result code, not a request code. The menu is
        // refreshed only when the result extras also carry IS_NEXT_BUTTON true.
        if (result.resultCode == NEXT_RESULT_CODE) {
            val data: Intent? = result.data
            val isNextPressed = data?.getBooleanExtra("IS_NEXT_BUTTON", false)
            if (isNextPressed == true) {
                var isNotificationPermEnabled = NotificationManagerCompat.getEnabledListenerPackages(this@MainActivity).contains(packageName)
                // The expression a && b || a reduces to a, so the switch follows listener access
                // alone. For example, access granted with the phone permission denied still turns
                // it on.
                binding.flashServiceSwitch.isChecked = isNotificationPermEnabled && PermissionHelper.hasPermissions(this@MainActivity, phonePermissions) || isNotificationPermEnabled
                val flashServiceSwitch = binding.flashServiceSwitch.isChecked
                if (flashServiceSwitch) {
                    val packageNames = NotificationManagerCompat.getEnabledListenerPackages(this@MainActivity)
                    val hasNotificationPerm = packageNames.contains(packageName)
                    // This branch is only reached with the switch on, which needs listener access,
                    // so the menu is repainted here from the three stored keys.
                    if (hasNotificationPerm || PermissionHelper.hasPermissions(this@MainActivity, phonePermissions)) {
                        AppPref.getInstance().let {
                            val callStatus: Boolean = it.sharedPreferences.getBoolean("CALL_ON_FLASH", false)
                            if (callStatus) {
                                it.setValue(
                                    "CALL_ON_FLASH",
                                    true
                                )
                                updateMenuState(ON_MENU_CALL_ON)
                            } else {
                                it.setValue("CALL_ON_FLASH", false)
                                updateMenuState(OFF_MENU_CALL_ALL)
                            }

                            val notifyStatus: Boolean = it.sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                            if (notifyStatus) {
                                it.setValue(
                                    "NOTIFICATION_ON_FLASH",
                                    true
                                )
                                updateMenuState(ON_MENU_NOTIFY_ON)
                            } else {
                                it.setValue("NOTIFICATION_ON_FLASH", false)
                                updateMenuState(OFF_MENU_NOTIFY_ALL)
                            }

                            val smsStatus: Boolean = it.sharedPreferences.getBoolean("SMS_ON_FLASH", false)
                            if (smsStatus) {
                                it.setValue("SMS_ON_FLASH", true)
                                updateMenuState(ON_MENU_SMS_ON)
                            } else {
                                it.setValue("SMS_ON_FLASH", false)
                                updateMenuState(OFF_MENU_SMS_ALL)
                            }
                        }
                    } else updateMenuState(OFF_MENU_ALL)
                } else
                    updateMenuState(OFF_MENU_ALL)
            }
        } else {
            // Any result other than NEXT_RESULT_CODE, including a plain cancel, turns the switch
            // off. If it was on, the listener stores MAIN_SWITCH false and turns every menu item
            // off.
            binding.flashServiceSwitch.isChecked = false
        }
    }

    /**
     * An empty function that is called when an activity result is obtained.
     * @param result The result of the activity, which may contain data or status information.
     */
    private fun ignoreActivityResult(result: ActivityResult) {
    }

    companion object {
        /**
         * The two request codes only have to differ from each other. onRequestPermissionsResult
         * acts on CALL_PERMISSION_CODE alone.
         */
        private const val CALL_PERMISSION_CODE: Int = 222
        private const val NOTIFICATION_PERMISSION_CODE: Int = 1234
        // The result code of AppPermissionActivity's Next button; it must stay equal to that.
        private const val NEXT_RESULT_CODE: Int = 99

        // states handled by updateMenuState
        private const val ON_MENU_CALL_ON: Int = 1
        private const val ON_MENU_NOTIFY_ON: Int = 2
        private const val ON_MENU_SMS_ON: Int = 3
        private const val ON_MENU_ALL: Int = 4
        private const val OFF_MENU_ALL: Int = 5
        /**
         * The off codes are compared only inside updateMenuState, so they just need to stay
         * distinct from each other and from the on codes 1 to 5.
         */
        private const val OFF_MENU_CALL_ALL: Int = 11
        private const val OFF_MENU_NOTIFY_ALL: Int = 22
        private const val OFF_MENU_SMS_ALL: Int = 33
    }
}
