/*
 * Binding for an include whose root view is itself the ad container. bind looks up no children; it
 * casts the root and stores it as both rootView and flAdContainer.
 */
package com.quaroria.flashalert.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the banner ad container included from layout_banner_ads. The root itself is the container.
 */
public final class LayoutBannerAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flAdContainer;

  private LayoutBannerAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flAdContainer) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerAdsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check is what rejects a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a RelativeLayout throws a ClassCastException here.
    RelativeLayout flAdContainer = (RelativeLayout) rootView;
    return new LayoutBannerAdsBinding(flAdContainer, flAdContainer);
  }
}
