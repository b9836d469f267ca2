/*
 * Binding for an include whose root view is itself the empty view. bind looks up no children; it
 * casts the root and stores it as both rootView and llEmptyViewMain.
 */
package com.quaroria.flashalert.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the list's empty view included from layout_empty_view. The root itself is the empty view.
 */
public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyViewMain;

  private LayoutEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmptyViewMain) {
    this.rootView = rootView;
    this.llEmptyViewMain = llEmptyViewMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument, so this check is what rejects one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws a ClassCastException here.
    LinearLayout llEmptyViewMain = (LinearLayout) rootView;
    return new LayoutEmptyViewBinding(llEmptyViewMain, llEmptyViewMain);
  }
}
