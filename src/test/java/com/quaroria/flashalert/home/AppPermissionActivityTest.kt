/*
 * Checks the permission setup screen under Robolectric. It covers how the screen reads phone-state
 * permission, notification-listener access, overlay permission and the auto-start op when it
 * opens. It also covers what each switch asks for and when the three flash flags are stored.
 * Grants are set through the shared helpers before start(), since the screen reads them during
 * setup, and dialogs are inspected through latestDialog. The before method clears listener access
 * and the after method dismisses any rationale, so each test begins without either.
 */
package com.quaroria.flashalert.home

import android.app.Activity
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.ui.dialog.PermissionHelper
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.AppPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AppPermissionActivityTest {
    private fun start(): AppPermissionActivity = Robolectric.buildActivity(AppPermissionActivity::class.java).setup().get()

    @Before
    fun noListenerAccess() {
        setListenerAccess(false)
    }

    @After
    fun closeRationale() {
        PermissionHelper.dismissRationale()
    }

    /**
     * The three flags the screen writes together, which every test checks as a group.
     */
    private val flashFlags = listOf("CALL_ON_FLASH", "NOTIFICATION_ON_FLASH", "SMS_ON_FLASH")

    /** The permission dialog shows title, its text and image; returns the image's drawable id. */
    private fun assertPermissionDialog(title: Int, text: Int): Int {
        // Compares both texts with the given string resources, then reads the resource id the
        // image's background was created from, so callers can check which picture the dialog used.
        val dialog = latestDialog()
        assertEquals(context.getString(title), dialog.findViewById<TextView>(R.id.tvPermissionTitle).text)
        assertEquals(context.getString(text), dialog.findViewById<TextView>(R.id.tvPermissionDescription).text)
        return shadowOf(dialog.findViewById<View>(R.id.ivPermission).background).createdFromResId
    }

    @Test
    fun opensWithTheGrantsAndStoresTheFlagsOnlyWhenBothAreHeld() {
        // A stored CALL_ON_FLASH true plus phone state is not enough. Without listener access, the
        // call switch shows on but all three flags are written false. Adding access and overlay
        // permission makes the screen write true to each flag and show the auto-start row.
        store("CALL_ON_FLASH" to true)
        grantPhoneState()
        val without = start().binding
        assertTrue(without.switchCall.isChecked)
        assertFalse(without.switchNotification.isChecked)
        assertVisible(false, without.llAutoStart)
        assertFalse(without.btnNext.isClickable)
        flashFlags.forEach { assertFalse(flag(it)) }

        grantListenerAccess()
        ShadowSettings.setCanDrawOverlays(true)
        val with = start().binding
        assertTrue(with.switchNotification.isChecked)
        assertVisible(true, with.llAutoStart)
        assertTrue(with.btnNext.isClickable)
        flashFlags.forEach { assertTrue(flag(it)) }
    }

    @Test
    fun callSwitchAsksForPhoneStateAndADenialTurnsItOffWithTheRationale() {
        val activity = start()
        // Checking the switch from code runs its listener, which requests the permission with
        // request code 222. Feeding back a denial unchecks the switch and shows the rationale
        // titled with call_message_1.
        activity.binding.switchCall.isChecked = true
        assertEquals(222, shadowOf(activity).lastRequestedPermission.requestCode)

        activity.onRequestPermissionsResult(222, arrayOf("android.permission.READ_PHONE_STATE"), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(activity.binding.switchCall.isChecked)
        assertEquals(context.getString(R.string.call_message_1), latestDialog().findViewById<TextView>(R.id.alertTitle).text)
    }

    @Test
    fun notificationSwitchConfirmOpensListenerSettingsAndAccessOnReturnChecksIt() {
        // Phone state is granted first, so that once access comes back both grants are held and
        // the flags can be stored.
        grantPhoneState()
        val activity = start()
        activity.binding.switchNotification.isChecked = true
        assertEquals(R.drawable.img_external_permission, assertPermissionDialog(R.string.permission_required, R.string.permission_text_of_notification_service))

        // Confirm opens the listener settings, and access is granted while the screen is away.
        // Even a cancelled result makes the screen check access again and turn the switch on.
        val settings = activity.started { latestDialog().click(R.id.tvConfirm) }!!
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.action)
        grantListenerAccess()
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertTrue(activity.binding.switchNotification.isChecked)
        flashFlags.forEach { assertTrue(flag(it)) }
    }

    @Test
    fun notificationDialogCancelUnchecksTheSwitch() {
        val activity = start()
        activity.binding.switchNotification.isChecked = true
        latestDialog().click(R.id.tvCancel)
        assertFalse(activity.binding.switchNotification.isChecked)
    }

    @Test
    fun autoStartSwitchShowsTheAutoStartDialogWhoseConfirmOpensItsSettings() {
        // Overlay permission is held and the auto-start op is ignored, so the switch starts off.
        // Checking it shows the auto-start dialog, whose confirm starts the manager component.
        ShadowSettings.setCanDrawOverlays(true)
        autoStartDenied()
        val activity = start()
        assertFalse(activity.binding.switchAutoStart.isChecked)
        activity.binding.switchAutoStart.isChecked = true
        assertEquals(R.drawable.img_auto_start_permission,
            assertPermissionDialog(R.string.permission_required_for_Background_autostart, R.string.permission_text_of_Background_autostart))
        assertEquals(autoStartManager, activity.started { latestDialog().click(R.id.tvConfirm) }!!.component)
    }

    @Test
    fun autoStartSwitchStaysOnWhenAutoStartIsAlreadyEnabled() {
        ShadowSettings.setCanDrawOverlays(true)
        autoStartDenied()
        val activity = start()
        // The op is allowed by the time the switch is checked, and the switch stays on.
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(10008, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        activity.binding.switchAutoStart.isChecked = true
        assertTrue(activity.binding.switchAutoStart.isChecked)
    }

    @Test
    fun nextWithAccessReturns99WithNextButton() {
        // With listener access the next button is clickable. It finishes the screen with result
        // code 99 and IS_NEXT_BUTTON true, the result the main screen's tests feed back.
        grantListenerAccess()
        val activity = start()
        activity.binding.btnNext.performClick()
        assertEquals(99, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("IS_NEXT_BUTTON", false))
        assertTrue(activity.isFinishing)
    }
}
