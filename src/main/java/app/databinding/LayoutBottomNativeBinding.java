/*
 * Wraps a bottom block that has already been inflated, with a RelativeLayout root. bind finds the
 * child rlBottomNative and stores it together with the root. There is no inflate method, so the
 * view must exist before bind is called.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

/**
 * Holds the bottom ad block of the flash settings screen: a container the ad helper fills or hides.
 */
public final class LayoutBottomNativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBottomNative;

  private LayoutBottomNativeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlBottomNative) {
    this.rootView = rootView;
    this.rlBottomNative = rlBottomNative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNativeBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block: if the view is missing, bind throws at once with
    // its resource name.
    int id = R.id.rlBottomNative;
    RelativeLayout rlBottomNative = ViewBindings.findChildViewById(rootView, id);
    if (rlBottomNative == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root passed in to be a RelativeLayout; any other view type throws
    // ClassCastException.
    return new LayoutBottomNativeBinding((RelativeLayout) rootView, rlBottomNative);
  }
}
