/*
 * View binding for the search toolbar include. ActivityFlashApplicationScreenBinding.bind calls
 * bind on the include's root view. bind looks up four required children in a fixed order: search
 * field, search icon, the ivSetting icon and the title. It stops at the first one missing and
 * throws with that id, so the outer screen binding fails from inside this call. On success the
 * private constructor receives all four views and the root cast to LinearLayout.
 */
package com.quaroria.flashalert.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

/**
 * Holds the views of layout_toolbar_search: the back icon, the title, the search field and the
 * search icon.
 */
public final class LayoutToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  private LayoutToolbarSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull AppCompatImageView ivSearch,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarSearchBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the exception reports exactly the child that was not found.
    int id;
    // A break from any lookup skips the return and falls through to the throw below.
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // ivSetting is required like the others, so a toolbar layout without it cannot be bound.
      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast here, so a toolbar root of any other type throws a ClassCastException.
      return new LayoutToolbarSearchBinding((LinearLayout) rootView, edtSearch, ivSearch,
          ivSetting, tvToolbarTitle);
    }
    // The resource name has the package:id/entry form, for example
    // com.quaroria.flashalert:id/edtSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
