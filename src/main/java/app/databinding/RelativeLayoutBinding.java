/*
 * Wraps a RelativeLayout root that has no children to look up: bind rejects null, casts the view,
 * and stores that one object as both the root and content.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;

public final class RelativeLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout content;

  private RelativeLayoutBinding(RelativeLayout rootView,
      RelativeLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeLayoutBinding bind(View view) {
    // Casting null would succeed, so without this check bind could return a binding whose root is
    // null.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // The root layout is also exposed as content.
    RelativeLayout content = (RelativeLayout) view;
    return new RelativeLayoutBinding(content, content);
  }
}
