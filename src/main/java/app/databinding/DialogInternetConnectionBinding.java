/*
 * Binds the internet-connection dialog layout. inflate loads R.layout.dialog_internet_connection
 * and passes the root to bind. bind requires the close icon and the secondary text view, then
 * builds a holder exposing them together with the root, or throws naming the missing id. container
 * and getRoot both refer to the root RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

public final class DialogInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

    public final AppCompatImageView closeIcon;

  @NonNull
  public final RelativeLayout container;

    public final androidx.appcompat.widget.AppCompatTextView secondaryText;

  private DialogInternetConnectionBinding(@NonNull RelativeLayout rootView,
      AppCompatImageView closeIcon, @NonNull RelativeLayout container, androidx.appcompat.widget.AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog root rather than the parent.
    // Attaching happens afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternetConnectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The close icon is looked up before the secondary text. The first one found null leaves the
    // block with id still holding its value.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvSecondaryText;
      androidx.appcompat.widget.AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new DialogInternetConnectionBinding((RelativeLayout) rootView, closeIcon, container,
          secondaryText);
    }
    // The missing view's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
