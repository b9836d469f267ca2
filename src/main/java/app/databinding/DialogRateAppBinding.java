/*
 * Gives typed access to the Later and Rate Now texts of the dialog_rate_app layout. bind finds
 * tvLater and then tvRateNow below the root, breaking out at the first absent one to a
 * NullPointerException that names it. Otherwise it hands both with the LinearLayout root to the
 * private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

/**
 * Holds the views of the rate-app dialog.
 */
public final class DialogRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvLater;

  @NonNull
  public final AppCompatTextView tvRateNow;

  private DialogRateAppBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvLater,
      @NonNull AppCompatTextView tvRateNow) {
    this.rootView = rootView;
    this.tvLater = tvLater;
    this.tvRateNow = tvRateNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is done by addView below, so bind receives the dialog
    // root and not the parent.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLater;
      AppCompatTextView tvLater = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out of the labelled block with id still set to tvLater.
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      AppCompatTextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogRateAppBinding((LinearLayout) rootView, tvLater, tvRateNow);
    }
    // getResourceName turns the numeric ID into its full name, for example one ending in
    // id/tvRateNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
