/*
 * Gives typed access to the info dialog layout. inflate builds R.layout.info_dialog and passes its
 * root to bind, which looks up the one required child, tvOk, and wraps it with the LinearLayout
 * root. Callers reach the dialog's button through okButton and the whole view through getRoot. If
 * tvOk is absent, bind throws a NullPointerException naming the missing ID instead of returning a
 * half-filled binding.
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
 * Holds the views of the info dialog shown while a purchase is pending.
 */
public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView okButton;

  private InfoDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it never adds the view itself. Attaching happens
    // below only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOk;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException
      // here.
      return new InfoDialogBinding((LinearLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
