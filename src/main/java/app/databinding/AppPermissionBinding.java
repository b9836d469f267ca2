/*
 * Gives typed access to the views of the app_permission layout. bind looks up the five plain views
 * and then the toolbar, stopping at the first one absent and naming it in a NullPointerException.
 * Only a full set reaches the private constructor, which stores the references unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

/**
 * Holds the views of the permission screen: the call, notification and auto-start switches and
 * the Next button.
 */
public final class AppPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final LinearLayout llAutoStart;

  @NonNull
  public final SwitchCompat switchAutoStart;

  @NonNull
  public final SwitchCompat switchCall;

  @NonNull
  public final SwitchCompat switchNotification;

  /**
   * Found under the ID tbMain, not toolbar, and held as a ToolbarBinding, which differs from the
   * ToolbarBinding2 used by the settings screen binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private AppPermissionBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView btnNext,
      @NonNull LinearLayout llAutoStart, @NonNull SwitchCompat switchAutoStart,
      @NonNull SwitchCompat switchCall, @NonNull SwitchCompat switchNotification,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llAutoStart = llAutoStart;
    this.switchAutoStart = switchAutoStart;
    this.switchCall = switchCall;
    this.switchNotification = switchNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches afterwards, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.app_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPermissionBinding bind(@NonNull View rootView) {
    int id;
    // A break inside this labelled block skips to the throw below, with id still set to the view
    // that was missing.
    missingId: {
      id = R.id.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llAutoStart;
      LinearLayout llAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (llAutoStart == null) {
        break missingId;
      }

      id = R.id.switchAutoStart;
      SwitchCompat switchAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoStart == null) {
        break missingId;
      }

      id = R.id.switchCall;
      SwitchCompat switchCall = ViewBindings.findChildViewById(rootView, id);
      if (switchCall == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if both switchCall and tbMain are absent, the
      // exception names switchCall.
      id = R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // The toolbar binding is built last, after every plain view has been checked.
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new AppPermissionBinding((RelativeLayout) rootView, btnNext, llAutoStart,
          switchAutoStart, switchCall, switchNotification, binding_tbMain);
    }
    // The message is built from the resource name, for example one ending in id/tbMain when the
    // toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
