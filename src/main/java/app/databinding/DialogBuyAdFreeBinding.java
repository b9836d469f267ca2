/*
 * Gives typed access to the close and buy buttons of the dialog_buy_ad_free layout. bind finds
 * tvClose and then tvBuyNow below the root. It names the first one absent in a
 * NullPointerException, and otherwise hands both to the private constructor.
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
 * Holds the views of the buy ad-free dialog.
 */
public final class DialogBuyAdFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field name differs from its ID: closeButton is found under tvClose.
   */
  @NonNull
  public final AppCompatTextView closeButton;

  @NonNull
  public final AppCompatTextView tvBuyNow;

  private DialogBuyAdFreeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView closeButton, @NonNull AppCompatTextView tvBuyNow) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tvBuyNow = tvBuyNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyAdFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyAdFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and attached afterwards by addView, so bind works on the dialog's own
    // LinearLayout root rather than on the parent.
    View root = inflater.inflate(R.layout.dialog_buy_ad_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyAdFreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvClose;
      AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      AppCompatTextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      // Reached only once both lookups succeed; the root must be a LinearLayout.
      return new DialogBuyAdFreeBinding((LinearLayout) rootView, closeButton, tvBuyNow);
    }
    // id is tvClose or tvBuyNow here, whichever broke out first; with both absent it is tvClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
