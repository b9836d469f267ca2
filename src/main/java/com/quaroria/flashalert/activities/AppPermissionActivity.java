/*
 * Drives a permissions screen with three switches: phone-state permission for calls,
 * notification-listener access, and autostart. The autostart row is shown only when overlay
 * drawing is allowed. Turning a switch on starts either a system permission prompt or a shared
 * confirmation dialog. That dialog reports back through onCancel and onConfirm, which pick a
 * switch and a settings launcher by comparing the dialog title. Each launcher callback and
 * onRequestPermissionsResult reads the real grant state again to set its switch, and the call and
 * notification paths also write the CALL_ON_FLASH, NOTIFICATION_ON_FLASH and SMS_ON_FLASH
 * preferences. Next is clickable only once listener access is granted, and it finishes with result
 * code 99.
 */
package com.quaroria.flashalert.activities;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.common.module.storage.AppPref;
import com.quaroria.flashalert.R;

import app.databinding.AppPermissionBinding;

import interfaces.ActivityCallback;
import interfaces.NotificationPermissionListener;

import kotlin.jvm.internal.Intrinsics;

import app.ui.dialog.AutoStartHelper;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.OverlayPermissionHelper;
import app.ui.dialog.PermissionHelper;

public final class AppPermissionActivity extends BaseActivity<AppPermissionBinding>
        implements ActivityCallback, View.OnClickListener,
        NotificationPermissionListener {

    /**
     * The call switch mirrors PermissionHelper.hasPermissions on this array, and the same array is
     * what gets requested under code 222.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Both flags start false, are overwritten from the launching intent's extras in init, and are
     * written back into that same intent when Next finishes the screen.
     */
    private boolean isBackPressed = false, isNextPressed = false;

    /**
     * Each launcher is paired with one settings screen; its handler ignores the returned
     * ActivityResult and checks the system state again instead.
     */
    private ActivityResultLauncher<Intent> appSettingsLauncher;
    private ActivityResultLauncher<Intent> notificationAccessLauncher;
    private ActivityResultLauncher<Intent> autoStartLauncher;

    public AppPermissionActivity() {
        super(AppPermissionBindingInflater.INSTANCE);
        // Registration happens in the constructor because AndroidX requires it before the activity
        // reaches STARTED; registering later, for example in a click handler, would throw.
        appSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCallPermissionResult(this, result));
        notificationAccessLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onNotificationAccessResult(this, result));
        autoStartLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onAutostartResult(this, result));
    }

    /**
     * Returning from the app details page goes through the same check as the runtime prompt, so a
     * permission granted there turns the switch on and sets CALL_ON_FLASH.
     */
    private static final void onCallPermissionResult(AppPermissionActivity appPermissionActivity, ActivityResult activityResult) {
        appPermissionActivity.checkCallPermission();
    }

    /**
     * Runs when the listener settings screen returns. If access was granted, CALL_ON_FLASH copies
     * the call switch, so call flashing is on only if phone permission was already on, while the
     * other two preferences become true.
     */
    private static final void onNotificationAccessResult(AppPermissionActivity appPermissionActivity, ActivityResult activityResult) {
        BaseActivity.resultGuard.setEnabled(false);
        if (NotificationManagerCompat.getEnabledListenerPackages(appPermissionActivity)
                .contains(appPermissionActivity.getPackageName())) {
            appPermissionActivity.getBinding().switchNotification.setChecked(true);
            AppPref.getInstance().setValue("CALL_ON_FLASH", appPermissionActivity.getBinding().switchCall.isChecked());
            AppPref.getInstance().setValue("NOTIFICATION_ON_FLASH", Boolean.TRUE);
            AppPref.getInstance().setValue("SMS_ON_FLASH", Boolean.TRUE);
        } else {
            // The title passed here is what onCancel and onConfirm later compare
            // against to pick the notification path.
            DialogUtils.showNotificationPermissionDialog(appPermissionActivity, appPermissionActivity, appPermissionActivity.getString(R.string.permission_required));
        }
    }

    /**
     * Only request code 222 gets a settings-page fallback when the system will no longer
     * show its own prompt.
     */
    private final void showPermissionDialog(
            int requestCode,
            String heading,
            String message,
            String[] permissions) {
        PermissionHelper.dismissRationale();
        PermissionHelper.showRationaleDialog(this, heading, message, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onPermissionDialogPositive(AppPermissionActivity.this, permissions, requestCode, view);
            }
        }, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onPermissionDialogNegative(AppPermissionActivity.this, view);
            }
        });
    }

    private static final void onPermissionDialogPositive(AppPermissionActivity appPermissionActivity, String[] permissions, int requestCode, View view) {
        // If a rationale can still be shown, the system prompt is requested again. Its result
        // arrives in onRequestPermissionsResult under requestCode.
        if (!PermissionHelper.shouldShowRationale(appPermissionActivity, permissions)) {
            // Permission can no longer be requested from the app, so open its settings page
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", appPermissionActivity.getPackageName(), null));
            if (requestCode == 222) {
                appPermissionActivity.appSettingsLauncher.launch(intent);
                return;
            }
            return;
        }
        PermissionHelper.requestPermissions(appPermissionActivity, permissions, requestCode);
    }

    /**
     * Declining the rationale unchecks the call switch; onCallToggled then resets it to the real
     * grant state, which is still off.
     */
    private static final void onPermissionDialogNegative(AppPermissionActivity appPermissionActivity, View view) {
        appPermissionActivity.getBinding().switchCall.setChecked(false);
    }

    private final void setupHeader() {
        getBinding().toolbar.ivExtraAction.setVisibility(View.GONE);
        getBinding().toolbar.tvTitle.setVisibility(View.GONE);
        getBinding().toolbar.tvTitle.setVisibility(View.VISIBLE);
        getBinding().toolbar.ivSettings.setImageResource(R.drawable.ic_screen_back);
        getBinding().toolbar.ivEndAction.setVisibility(View.GONE);
    }

    private final void init() {
        setUpScreen();
        // Each extra defaults to the current field value, which is false on a fresh instance.
        this.isBackPressed = getIntent().getBooleanExtra("IS_BACK_PRESS", this.isBackPressed);
        this.isNextPressed = getIntent().getBooleanExtra("IS_NEXT_BUTTON", this.isNextPressed);
        setupHeader();

        setupClickListeners();
        getBinding().switchCall.setChecked(PermissionHelper.hasPermissions(this, this.permissions));
        getBinding().switchNotification.setChecked(NotificationManagerCompat.getEnabledListenerPackages(this)
                .contains(getPackageName()));
        getBinding().switchAutoStart.setChecked(AutoStartHelper.INSTANCE.isAutoStartEnabled(this));

        // The three flash preferences are written on every create: all true only when phone
        // permission and listener access are both granted, otherwise all false. For example,
        // permission granted but access off gives three falses.
        if (PermissionHelper.hasPermissions(this, this.permissions)
                && NotificationManagerCompat.getEnabledListenerPackages(this)
                .contains(getPackageName())) {
            AppPref.getInstance().setValue("CALL_ON_FLASH", Boolean.TRUE);
            AppPref.getInstance().setValue("NOTIFICATION_ON_FLASH", Boolean.TRUE);
            AppPref.getInstance().setValue("SMS_ON_FLASH", Boolean.TRUE);
        } else {
            AppPref.getInstance().setValue("CALL_ON_FLASH", Boolean.FALSE);
            AppPref.getInstance().setValue("NOTIFICATION_ON_FLASH", Boolean.FALSE);
            AppPref.getInstance().setValue("SMS_ON_FLASH", Boolean.FALSE);
        }

        // onAutostartToggled checks the same overlay condition before it acts.
        if (OverlayPermissionHelper.canDrawOverlays(this)) {
            getBinding().llAutoStart.setVisibility(View.VISIBLE);
        } else {
            getBinding().llAutoStart.setVisibility(View.GONE);
        }
        // Must run after setupClickListeners, because View.setOnClickListener makes the view
        // clickable again and would undo setClickable(false).
        updateNextButton();
        // Listeners are attached only after the switches got their initial states above. Attached
        // earlier, those setChecked calls would fire the toggle handlers and could open prompts as
        // the screen starts.
        setupCallListener();
        setupNotificationListener();
        setupAutostartListener();

    }

    /**
     * Only notification-listener access decides Next; the call and autostart switches play no part
     * here.
     */
    private final void updateNextButton() {
        View nextButton;
        int drawableRes;
        if (NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            getBinding().btnNext.setClickable(true);
            nextButton = getBinding().btnNext;
            drawableRes = R.drawable.drawable_bg_next_button_select;
        } else {
            getBinding().btnNext.setClickable(false);
            nextButton = getBinding().btnNext;
            drawableRes = R.drawable.drawable_bg_next_button_not_select;
        }
        nextButton.setBackground(ContextCompat.getDrawable(this, drawableRes));
    }

    /**
     * Runs after the runtime prompt for code 222 and after returning from the app details page. If
     * the permission is still missing, the switch is unchecked and the rationale is shown again.
     * If it is granted, the switch is checked and only CALL_ON_FLASH is written.
     */
    private final void checkCallPermission() {
        if (!PermissionHelper.hasPermissions(this, this.permissions)) {
            getBinding().switchCall.setChecked(false);
            showPermissionDialog(222, getString(R.string.call_message_1), getString(R.string.call_message_2), this.permissions);
            return;
        }
        getBinding().switchCall.setChecked(PermissionHelper.hasPermissions(this, this.permissions));
        AppPref.getInstance().setValue("CALL_ON_FLASH", Boolean.TRUE);
    }

    /**
     * Marks back as pressed, then routes the toolbar icon through the normal back dispatcher.
     */
    private final void onSettingsClick() {
        this.isBackPressed = true;
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Both flags are put on the intent this activity was started with, and that intent is returned
     * with result code 99 so the caller can read IS_BACK_PRESS and IS_NEXT_BUTTON.
     */
    private final void onNextClick() {
        this.isNextPressed = true;
        getIntent().putExtra("IS_BACK_PRESS", this.isBackPressed);
        getIntent().putExtra("IS_NEXT_BUTTON", this.isNextPressed);
        setResult(99, getIntent());
        finish();
    }

    private void setupAutostartListener() {
        getBinding().switchAutoStart.setOnCheckedChangeListener((compoundButton, isChecked) -> onAutostartToggled(this, compoundButton, isChecked));
    }

    /**
     * Turning on with overlay allowed and autostart not yet enabled opens the dialog whose title
     * onConfirm maps to the autostart launcher. Turning off snaps the switch back to the real
     * state, so an enabled autostart stays on. Without overlay permission the switch just stays
     * checked.
     */
    private static final void onAutostartToggled(AppPermissionActivity appPermissionActivity, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (OverlayPermissionHelper.canDrawOverlays(appPermissionActivity)) {
                if (!AutoStartHelper.INSTANCE.isAutoStartEnabled(appPermissionActivity)) {
                    DialogUtils.showNotificationPermissionDialog(appPermissionActivity, appPermissionActivity, appPermissionActivity.getString(R.string.permission_required_for_Background_autostart));
                    return;
                }
                appPermissionActivity.getBinding().switchAutoStart.setChecked(true);
                return;
            }
            return;
        }
        appPermissionActivity.getBinding().switchAutoStart.setChecked(AutoStartHelper.INSTANCE.isAutoStartEnabled(appPermissionActivity));
    }

    private void setupCallListener() {
        getBinding().switchCall.setOnCheckedChangeListener((compoundButton, isChecked) -> onCallToggled(this, compoundButton, isChecked));
    }

    /**
     * Turning on without permission asks the system under code 222, and the answer comes back
     * through onRequestPermissionsResult into checkCallPermission. Turning off resets the switch
     * to the grant state; for example, a granted permission turns it straight back on.
     */
    private static final void onCallToggled(AppPermissionActivity appPermissionActivity, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (!PermissionHelper.hasPermissions(appPermissionActivity, appPermissionActivity.permissions)) {
                PermissionHelper.requestPermissions(appPermissionActivity, appPermissionActivity.permissions, 222);
                return;
            }
            return;
        }
        appPermissionActivity.getBinding().switchCall.setChecked(PermissionHelper.hasPermissions(appPermissionActivity, appPermissionActivity.permissions));
    }

    private void setupNotificationListener() {
        getBinding().switchNotification.setOnCheckedChangeListener((compoundButton, isChecked) -> onNotificationToggled(this, compoundButton, isChecked));
    }

    /**
     * Follows the same pattern for listener access: turning on without access opens the dialog
     * titled permission_required, and turning off is undone while access remains.
     */
    private static final void onNotificationToggled(AppPermissionActivity appPermissionActivity, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (NotificationManagerCompat.getEnabledListenerPackages(appPermissionActivity).contains(appPermissionActivity.getPackageName())) {
                return;
            }
            DialogUtils.showNotificationPermissionDialog(appPermissionActivity, appPermissionActivity, appPermissionActivity.getString(R.string.permission_required));
            return;
        }
        appPermissionActivity.getBinding().switchNotification.setChecked(
                NotificationManagerCompat.getEnabledListenerPackages(appPermissionActivity)
                        .contains(appPermissionActivity.getPackageName()));
    }

    private void setupClickListeners() {
        getBinding().toolbar.ivSettings.setOnClickListener(this);
        getBinding().btnNext.setOnClickListener(this);
    }

    /**
     * Checks autostart again after the external screen returns. If it is still disabled the dialog
     * is offered again, and cancelling it unchecks the switch through onCancel.
     */
    private static final void onAutostartResult(AppPermissionActivity appPermissionActivity, ActivityResult activityResult) {
        BaseActivity.resultGuard.setEnabled(false);
        if (AutoStartHelper.INSTANCE.isAutoStartEnabled(appPermissionActivity)) {
            appPermissionActivity.getBinding().switchAutoStart.setChecked(true);
            return;
        }
        DialogUtils.showNotificationPermissionDialog(appPermissionActivity, appPermissionActivity, appPermissionActivity.getString(R.string.permission_required_for_Background_autostart));
    }

    @Override
    protected ActivityCallback getActivityCallback() {
        return this;
    }

    @Override
    protected boolean handleBackPress() {
        return true;
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            checkCallPermission();
        }
    }

    @Override
    protected void onResume() {
        BaseActivity.resultGuard.setEnabled(false);

        updateNextButton();
        getBinding().switchNotification.setChecked(
                NotificationManagerCompat.getEnabledListenerPackages(this)
                        .contains(getPackageName()));
        super.onResume();
    }

    // Implement NotificationPermissionListener methods
    @Override
    public void onCancel(String title) {

        CompoundButton compoundButton;
        // Any title other than permission_required, such as the autostart title, falls through to
        // the autostart switch.
        if (Intrinsics.areEqual(title, getString(R.string.permission_required))) {
            compoundButton = getBinding().switchNotification;
        } else {
            compoundButton = getBinding().switchAutoStart;
        }
        compoundButton.setChecked(false);
    }

    @Override
    public void onConfirm(String title) {

        Intent intent;
        ActivityResultLauncher activityResultLauncher;
        // The title-to-launcher mapping must match onCancel so that each result callback
        // updates the switch it came from.
        if (Intrinsics.areEqual(title, getString(R.string.permission_required))) {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            activityResultLauncher = this.notificationAccessLauncher;
        } else {
            // Autostart targets an explicit component in another package instead of an action
            // string.
            intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            activityResultLauncher = this.autoStartLauncher;
        }
        activityResultLauncher.launch(intent);
    }

    @Override
    public void onClick(View view) {

        // Toolbar ivSettings acts as back and btnNext finishes with a result; any other view, or
        // null, is ignored.
        if (view == null || view.getId() != R.id.ivSettings) {
            if (view != null && view.getId() == R.id.btnNext) {
                onNextClick();
                return;
            }
            return;
        }
        onSettingsClick();
    }
}
