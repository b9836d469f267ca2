/*
 * Drives the home screen under Robolectric. It covers the master service switch, the on/off image
 * for each source, the menu icons that open other screens, and the rate, ad-free, exit and
 * pending-purchase dialogs. State is set through the shared helpers before start(), because the
 * screen reads listener access and stored flags during setup. Started activities are caught with
 * started, and results are fed back with receiveResult to check how the screen redraws.
 */
package com.quaroria.flashalert.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.dialog.PermissionHelper
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.AppPermissionActivity
import com.quaroria.flashalert.activities.FlashLightScreenActivity
import com.quaroria.flashalert.activities.FlashOnActivity
import com.quaroria.flashalert.activities.MainActivity
import com.quaroria.flashalert.activities.SettingActivity
import com.quaroria.flashalert.activities.SettingsScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** NotificationManagerCompat keeps the last listener setting it read, so each test sets its own. */
    @Before
    fun noListenerAccess() {
        setListenerAccess(false)
    }

    @After
    fun closeRationale() {
        // Dismisses any rationale a test left open, so it does not stay shown into the next test.
        PermissionHelper.dismissRationale()
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Access is granted and the flags stored before start, since the screen reads them while it is
     * set up.
     */
    private fun startOn(vararg flags: Pair<String, Boolean>): MainActivity {
        grantListenerAccess()
        store("MAIN_SWITCH" to true, *flags)
        return start()
    }

    @Test
    fun switchStartsOnOnlyWithAccessAndShowsTheStoredItems() {
        // MAIN_SWITCH alone is not enough: without listener access the switch opens off.
        store("MAIN_SWITCH" to true)
        assertFalse(start().binding.flashServiceSwitch.isChecked)

        // With access, each item shows its on or off image from its own flag, with exactly one
        // image of each pair visible.
        val b = startOn("CALL_ON_FLASH" to true, "NOTIFICATION_ON_FLASH" to false, "SMS_ON_FLASH" to true).binding
        assertTrue(b.flashServiceSwitch.isChecked)
        assertVisible(true, b.flashOnCallOnImage, b.flashOnNotificationOffImage, b.flashOnSmsOnImage)
        assertVisible(false, b.flashOnCallOffImage, b.flashOnNotificationOnImage, b.flashOnSmsOffImage)
    }

    @Test
    fun switchOnWithoutAccessStoresItAndOpensThePermissionScreen() {
        val activity = start()
        // Without access, turning the switch on still stores MAIN_SWITCH true and starts the
        // permission screen.
        val intent = activity.started { activity.binding.flashServiceSwitch.isChecked = true }
        assertTrue(flag("MAIN_SWITCH"))
        assertEquals(AppPermissionActivity::class.java.name, intent!!.component!!.className)
    }

    @Test
    fun switchOffStoresItAndTurnsEveryItemOff() {
        // Turning the switch off stores false and shows every item off, even though all three were
        // stored on.
        val b = startOn("CALL_ON_FLASH" to true, "NOTIFICATION_ON_FLASH" to true, "SMS_ON_FLASH" to true).binding
        b.flashServiceSwitch.isChecked = false
        assertFalse(flag("MAIN_SWITCH"))
        assertVisible(true, b.flashOnCallOffImage, b.flashOnNotificationOffImage, b.flashOnSmsOffImage)
        assertVisible(false, b.flashOnCallOnImage, b.flashOnNotificationOnImage, b.flashOnSmsOnImage)
    }

    @Test
    fun autoStartDialogConfirmOpensItsSettingsAndCancelTurnsTheServiceOn() {
        // With overlay permission held and the auto-start op ignored, toggling the switch off then
        // on shows the auto-start dialog. Confirm starts the manager component, while cancel
        // leaves the switch on and the call item shown on.
        ShadowSettings.setCanDrawOverlays(true)
        autoStartDenied()
        val activity = startOn("CALL_ON_FLASH" to true)
        val b = activity.binding
        b.flashServiceSwitch.isChecked = false
        b.flashServiceSwitch.isChecked = true
        val title = activity.getString(R.string.permission_required_for_Background_autostart)
        assertEquals(title, latestDialog().findViewById<TextView>(R.id.tvPermissionTitle).text)
        assertEquals(autoStartManager, activity.started { latestDialog().click(R.id.tvConfirm) }!!.component)

        b.flashServiceSwitch.isChecked = false
        b.flashServiceSwitch.isChecked = true
        latestDialog().click(R.id.tvCancel)
        assertTrue(b.flashServiceSwitch.isChecked)
        assertVisible(true, b.flashOnCallOnImage)
    }

    @Test
    fun menuWithTheSwitchOffShowsTheHintAndOpensNothing() {
        // With the switch off, the menu icons start nothing and show the hint text view instead.
        val activity = start()
        assertNull(activity.started { activity.binding.flashOnCallIcon.performClick() })
        assertVisible(true, activity.binding.showToastText)
        assertNull(activity.started { activity.binding.flashOnSmsIcon.performClick() })
    }

    @Test
    fun menuWithTheSwitchOnOpensEachScreen() {
        // Phone state is granted so the call icon opens its screen directly instead of asking.
        grantPhoneState()
        val activity = startOn()
        val b = activity.binding
        // Wraps a click so that the intent it started is returned, failing if it started none.
        fun opened(click: () -> Boolean) = activity.started { click() }!!
        // The three sources open the same screen and differ only in the COME_FROM extra. The call
        // value keeps its mixed-case spelling exactly.
        assertEquals("IS_COME_FROM_CAll", opened { b.flashOnCallIcon.performClick() }.getStringExtra("COME_FROM"))
        assertEquals("IS_COME_FROM_NOTIFICATION", opened { b.flashOnNotificationIcon.performClick() }.getStringExtra("COME_FROM"))
        val sms = opened { b.flashOnSmsIcon.performClick() }
        assertEquals(FlashOnActivity::class.java.name, sms.component!!.className)
        assertEquals("IS_COME_FROM_SMS", sms.getStringExtra("COME_FROM"))
        assertEquals(FlashLightScreenActivity::class.java.name, opened { b.ivFlashLight.performClick() }.component!!.className)
        assertEquals(SettingsScreenActivity::class.java.name, opened { b.ivFlashSettings.performClick() }.component!!.className)
        assertEquals(SettingActivity::class.java.name, opened { b.toolbar.ivSettings.performClick() }.component!!.className)
    }

    @Test
    fun callWithoutPhoneStateAsksThenTheRationaleOpensAppSettings() {
        // Notification permission is granted but phone state is not, so the call icon requests it
        // with code 222. A denial shows the rationale AlertDialog, whose positive button opens
        // this app's details page in system settings.
        grant("android.permission.POST_NOTIFICATIONS")
        val activity = startOn()
        activity.binding.flashOnCallIcon.performClick()
        assertEquals(222, shadowOf(activity).lastRequestedPermission.requestCode)

        activity.onRequestPermissionsResult(222, arrayOf("android.permission.READ_PHONE_STATE"), intArrayOf(PackageManager.PERMISSION_DENIED))
        val rationale = latestDialog() as AlertDialog
        assertTrue(rationale.isShowing)
        val settings = activity.started { rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @Test
    fun rateIconShowsTheRateDialogWhoseButtonOpensTheStore() {
        val activity = start()
        activity.binding.toolbar.ivRateHome.performClick()
        // The rate button starts a market details link for this package.
        val store = activity.started { latestDialog().click(R.id.tvRateNow) }!!
        assertEquals("market://details?id=" + activity.packageName, store.dataString)
    }

    @Test
    fun adFreeShowsForStoreInstallsAndOpensNoInternetOrBuyDialog() {
        // With no installer recorded, the ad-free entry is hidden.
        assertVisible(false, start().binding.toolbar.llAdFree)

        // Setting the installer info before start makes the screen store IS_FROM_PLAY_STORE true
        // and show the ad-free entry.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = start()
        assertTrue(flag("IS_FROM_PLAY_STORE"))
        assertVisible(true, activity.binding.toolbar.llAdFree)

        // With no validated network, the click shows the dialog that has tvSecondaryText. Once the
        // active network reports VALIDATED, the same click shows the buy dialog, whose buy button
        // opens the store link.
        activity.binding.toolbar.llAdFree.performClick()
        assertNotNull(latestDialog().findViewById(R.id.tvSecondaryText))

        val cm = context.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        activity.binding.toolbar.llAdFree.performClick()
        val store = activity.started { latestDialog().click(R.id.tvBuyNow) }!!
        assertEquals("market://details?id=" + activity.packageName, store.dataString)
    }

    @Test
    fun backShowsTheExitDialogWhoseYesFinishesTheApp() {
        val activity = start()
        // Back does not finish the screen at once; it shows the exit dialog, and the screen
        // finishes only after its yes button.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        latestDialog().click(R.id.tvYes)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pendingPurchaseShowsTheInfoDialogAtStart() {
        // A pending-purchase flag stored before start shows the info dialog with an OK button as
        // soon as the screen opens.
        store("IS_PURCHASE_PENDING" to true)
        start()
        assertNotNull(latestDialog().findViewById(R.id.tvOk))
    }

    @Test
    fun returnFromFlashOnRedrawsTheItems() {
        val activity = startOn("NOTIFICATION_ON_FLASH" to false)
        val intent = activity.started { activity.binding.flashOnNotificationIcon.performClick() }
        // The flag changes while the flash-on screen is away. On return the screen reads it again
        // and shows the notification item on.
        store("NOTIFICATION_ON_FLASH" to true)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        assertVisible(true, activity.binding.flashOnNotificationOnImage)
    }

    @Test
    fun nextResultSetsTheSwitchFromAccessAndAnyOtherResultTurnsItOff() {
        // Each call starts a fresh screen and switches it on without access, which opens the
        // permission screen. It then optionally grants access and returns the given code with
        // IS_NEXT_BUTTON true.
        fun returned(access: Boolean, code: Int): MainActivity {
            val activity = start()
            val intent = activity.started { activity.binding.flashServiceSwitch.isChecked = true }
            if (access) grantListenerAccess()
            shadowOf(activity).receiveResult(intent, code, Intent().putExtra("IS_NEXT_BUTTON", true))
            return activity
        }
        store("CALL_ON_FLASH" to true)
        // Code 99 with access turns the switch on and redraws the call item from CALL_ON_FLASH.
        val granted = returned(true, 99).binding
        assertTrue(granted.flashServiceSwitch.isChecked)
        assertVisible(true, granted.flashOnCallOnImage)

        // The access granted above stays in the secure settings, so it is cleared first. Both 99
        // without access and a cancelled result then leave the switch off.
        setListenerAccess(false)
        assertFalse(returned(false, 99).binding.flashServiceSwitch.isChecked)
        assertFalse(returned(false, Activity.RESULT_CANCELED).binding.flashServiceSwitch.isChecked)
    }
}
