/*
 * View binding for the app-picker layout. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by id in a fixed order and wraps the three included layouts in
 * their own binding classes. It then builds the object through the private constructor, so a
 * returned binding has every field set. If a lookup finds nothing, bind throws and names the first
 * id that was not found.
 */
package com.quaroria.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;
import com.quaroria.flashalert.R;

/**
 * Holds typed references to the views of the activity_flash_application_screen layout: the
 * toolbar with search, the select-all row, the app list with its empty and no-result views, and
 * the ads container.
 */
public final class ActivityFlashApplicationScreenBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a layout whose root is any other type fails with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three include fields are nested bindings built from the view found under the include's own
   * id, not raw views.
   */
  @NonNull
  public final LayoutBannerAdsBinding includeAds;

  @NonNull
  public final LayoutEmptyViewBinding includeEmptyView;

  @NonNull
  public final LayoutToolbarSearchBinding includeToolbar;

  @NonNull
  public final RelativeLayout noSearchResultLayout;

  @NonNull
  public final AppCompatTextView noSearchResultView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomRecyclerView rvAppList;

  @NonNull
  public final RelativeLayout selectAllLayout;

  @NonNull
  public final SwitchCompat switchSelectAll;

  @NonNull
  public final AppCompatTextView tvSelectedApps;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityFlashApplicationScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBannerAdsBinding includeAds, @NonNull LayoutEmptyViewBinding includeEmptyView,
      @NonNull LayoutToolbarSearchBinding includeToolbar,
      @NonNull RelativeLayout noSearchResultLayout, @NonNull AppCompatTextView noSearchResultView,
      @NonNull ProgressBar progressBar, @NonNull CustomRecyclerView rvAppList,
      @NonNull RelativeLayout selectAllLayout, @NonNull SwitchCompat switchSelectAll,
      @NonNull AppCompatTextView tvSelectedApps) {
    this.rootView = rootView;
    this.includeAds = includeAds;
    this.includeEmptyView = includeEmptyView;
    this.includeToolbar = includeToolbar;
    this.noSearchResultLayout = noSearchResultLayout;
    this.noSearchResultView = noSearchResultView;
    this.progressBar = progressBar;
    this.rvAppList = rvAppList;
    this.selectAllLayout = selectAllLayout;
    this.switchSelectAll = switchSelectAll;
    this.tvSelectedApps = tvSelectedApps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashApplicationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout_ attributes get no parent to build LayoutParams
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashApplicationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_flash_application_screen, parent, false);
    // Passing attachToParent true with a null parent fails here with a NullPointerException, so
    // true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashApplicationScreenBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so after a break it names the view that was
    // not found.
    int id;
    // Each missing view breaks out of this labelled block, which skips the return and falls
    // through to the throw.
    missingId: {
      id = R.id.includeAds;
      View includeAds = ViewBindings.findChildViewById(rootView, id);
      if (includeAds == null) {
        break missingId;
      }
      // A missing child inside the banner include is caught by that class's own bind, not here.
      LayoutBannerAdsBinding binding_includeAds = LayoutBannerAdsBinding.bind(includeAds);

      id = R.id.includeEmptyView;
      View includeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyView == null) {
        break missingId;
      }
      LayoutEmptyViewBinding binding_includeEmptyView = LayoutEmptyViewBinding.bind(includeEmptyView);

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // LayoutToolbarSearchBinding.bind checks the toolbar's four children and throws with their
      // id if one is missing.
      LayoutToolbarSearchBinding binding_includeToolbar = LayoutToolbarSearchBinding.bind(includeToolbar);

      id = R.id.noSearchResultLayout;
      // The generic lookup is cast to the declared type at this assignment, so a view of the wrong
      // class throws a ClassCastException here.
      RelativeLayout noSearchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.noSearchResultView;
      AppCompatTextView noSearchResultView = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAppList;
      CustomRecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.selectAllLayout;
      RelativeLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.switchSelectAll;
      SwitchCompat switchSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (switchSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectedApps;
      AppCompatTextView tvSelectedApps = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedApps == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ActivityFlashApplicationScreenBinding((LinearLayout) rootView, binding_includeAds,
          binding_includeEmptyView, binding_includeToolbar, noSearchResultLayout,
          noSearchResultView, progressBar, rvAppList, selectAllLayout, switchSelectAll,
          tvSelectedApps);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.quaroria.flashalert:id/rvAppList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
