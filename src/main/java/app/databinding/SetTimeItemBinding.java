/*
 * Binds an item layout whose root is a TextView: inflate builds it from R.layout.item_set_time and
 * hands it to bind, which rejects null and casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaroria.flashalert.R;
import androidx.viewbinding.ViewBinding;

public final class SetTimeItemBinding implements ViewBinding {
  private final TextView rootView;

  private SetTimeItemBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static SetTimeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params, while the add happens only
    // below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_set_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetTimeItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SetTimeItemBinding((TextView) rootView);
  }
}
