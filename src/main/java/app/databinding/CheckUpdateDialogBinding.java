/*
 * Gives typed access to the two buttons of the check_update_dialog layout. bind finds tvLater and
 * then tvUpdate below the root. It throws a NullPointerException naming the first one absent, and
 * otherwise passes both to the private constructor.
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
 * Holds the views of the update dialog.
 */
public final class CheckUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from their IDs: laterButton is found under tvLater, and updateButton under
   * tvUpdate.
   */
  @NonNull
  public final AppCompatTextView laterButton;

  @NonNull
  public final AppCompatTextView updateButton;

  private CheckUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView laterButton, @NonNull AppCompatTextView updateButton) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so bind gets the LinearLayout root and not the
    // parent.
    View root = inflater.inflate(R.layout.check_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLater;
      AppCompatTextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      AppCompatTextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a LinearLayout.
      return new CheckUpdateDialogBinding((LinearLayout) rootView, laterButton, updateButton);
    }
    // id still holds tvLater or tvUpdate, whichever lookup broke out, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
