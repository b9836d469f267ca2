/*
 * Gives typed access to the toolbar layout R.layout.layout_toolbar. inflate builds it, and bind
 * finds six required children: four icons, the ad-free block and the title. These are kept with
 * the ConstraintLayout root. The first missing child stops bind with a NullPointerException naming
 * its ID, so no binding is ever built with a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

/**
 * Holds the views of layout_toolbar, the toolbar of the home, setting and permission screens.
 * toolbarView is the root itself.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEndAction;

  @NonNull
  public final AppCompatImageView ivExtraAction;

  @NonNull
  public final AppCompatImageView ivRateHome;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final LinearLayout llAdFree;

  @NonNull
  public final ConstraintLayout toolbarView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivEndAction,
      @NonNull AppCompatImageView ivExtraAction, @NonNull AppCompatImageView ivRateHome,
      @NonNull AppCompatImageView ivSettings, @NonNull LinearLayout llAdFree,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivEndAction = ivEndAction;
    this.ivExtraAction = ivExtraAction;
    this.ivRateHome = ivRateHome;
    this.ivSettings = ivSettings;
    this.llAdFree = llAdFree;
    // No lookup is made for this field. Anything set on toolbarView, such as visibility or
    // padding, acts on the whole toolbar, because it is the same object getRoot returns.
    this.toolbarView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view by itself. The add below runs only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order the fields are declared, and each one sets id first, so a break
    // leaves id naming the missing view. For example, if only llAdFree is absent, the four icons
    // are found, id becomes R.id.llAdFree, and the exception names llAdFree.
    missingId: {
      id = R.id.ivEndAction;
      AppCompatImageView ivEndAction = ViewBindings.findChildViewById(rootView, id);
      if (ivEndAction == null) {
        break missingId;
      }

      id = R.id.ivExtraAction;
      AppCompatImageView ivExtraAction = ViewBindings.findChildViewById(rootView, id);
      if (ivExtraAction == null) {
        break missingId;
      }

      id = R.id.ivRateHome;
      AppCompatImageView ivRateHome = ViewBindings.findChildViewById(rootView, id);
      if (ivRateHome == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.llAdFree;
      LinearLayout llAdFree = ViewBindings.findChildViewById(rootView, id);
      if (llAdFree == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException before any binding exists.
      return new ToolbarBinding((ConstraintLayout) rootView, ivEndAction, ivExtraAction,
          ivRateHome, ivSettings, llAdFree, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
