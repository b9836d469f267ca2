/*
 * Shared helpers for the home tests. They set notification-listener access, runtime grants and the
 * auto-start op on Robolectric shadows, and read and write boolean preferences through AppPref.
 * They also fetch and click dialogs and catch started activities.
 */
package com.quaroria.flashalert.home

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.view.View
import com.common.module.storage.AppPref
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A getter rather than a stored value, so each call returns the application of the test now
 * running.
 */
val context: Context get() = RuntimeEnvironment.getApplication()

val autoStartManager = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")

fun setListenerAccess(granted: Boolean) {
    // Writes the secure setting that lists enabled notification listeners. When granted, it holds
    // this app's NotificationService component in flattened form.
    val listener = ComponentName(context, "com.quaroria.flashalert.service.NotificationService")
    Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners", if (granted) listener.flattenToString() else "")
}

fun grantListenerAccess() = setListenerAccess(true)

fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

fun grantPhoneState() = grant("android.permission.READ_PHONE_STATE")

fun store(vararg flags: Pair<String, Boolean>) = flags.forEach { AppPref.getInstance().setValue(it.first, it.second) }

/**
 * A key that was never written reads as false.
 */
fun flag(key: String) = AppPref.getInstance().sharedPreferences.getBoolean(key, false)

/** A device with the auto-start manager, where the app's auto-start is switched off. */
fun autoStartDenied() {
    // The activity is added only if it is not already present. The op mode is set for this app's
    // own uid and package.
    shadowOf(context.packageManager).addActivityIfNotPresent(autoStartManager)
    shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(10008, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
}

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

/** The next activity started by activity, after dropping the ones started before. */
fun Activity.started(action: () -> Unit): Intent? {
    val shadow = shadowOf(this)
    // The empty loop drains intents that are already queued, since each nextStartedActivity call
    // removes one. The value returned after action is the first activity it started, or null if it
    // started none.
    while (shadow.nextStartedActivity != null) { }
    action()
    return shadow.nextStartedActivity
}

/**
 * Only VISIBLE counts as shown, so INVISIBLE and GONE both count as hidden.
 */
fun assertVisible(visible: Boolean, vararg views: View) = views.forEach { assertEquals(visible, it.visibility == View.VISIBLE) }
