/*
 * Binds one row of the app-list layout. inflate loads R.layout.item_app_list, and bind collects
 * the constraint layout, app icon, notification switch, app name text and divider line from it,
 * throwing with the missing id's name if any is absent. This file has no one-argument inflate, so
 * callers always state the parent and whether to attach. layout and getRoot return the same root
 * RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

public final class ItemAppListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

    public final ConstraintLayout constraintLayout;

    public final AppCompatImageView appIcon;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat notificationSwitch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView appName;

  @NonNull
  public final View lineRateApp;

  private ItemAppListBinding(@NonNull RelativeLayout rootView, ConstraintLayout constraintLayout,
      AppCompatImageView appIcon, @NonNull RelativeLayout layout,
      @NonNull androidx.appcompat.widget.SwitchCompat notificationSwitch,
      @NonNull androidx.appcompat.widget.AppCompatTextView appName, @NonNull View lineRateApp) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.appIcon = appIcon;
    this.layout = layout;
    this.notificationSwitch = notificationSwitch;
    this.appName = appName;
    this.lineRateApp = lineRateApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent false the row is returned
    // detached for the caller to add, and with true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The five lookups run in the order constraintLayout, ivAppIcon, scNotification, tvAppName,
    // viewLineRateApp. For example, if scNotification is absent, the block exits with id equal to
    // R.id.scNotification and the two later ids are never searched.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // The root doubles as the layout field. A root of another type throws ClassCastException
      // here instead of the missing-view error.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.scNotification;
      androidx.appcompat.widget.SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      androidx.appcompat.widget.AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.viewLineRateApp;
      View lineRateApp = ViewBindings.findChildViewById(rootView, id);
      if (lineRateApp == null) {
        break missingId;
      }

      return new ItemAppListBinding((RelativeLayout) rootView, constraintLayout, appIcon, layout,
          notificationSwitch, appName, lineRateApp);
    }
    // The message carries the resolved resource name. A layout lacking any of the five ids
    // therefore fails at bind time rather than when a field is used later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
