/*
 * bind looks up the logo, heading, description and two text actions in the order ivAppLogo,
 * tvDescription, tvHeading, tvNavigate, tvSkip. It breaks out at the first one absent to a shared
 * NullPointerException. When all five are found, it passes them with the LinearLayout root to the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

/**
 * Holds typed references to the views of the activity_demo layout (the ad-config demo screen).
 */
public final class DemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAppLogo;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvHeading;

  @NonNull
  public final AppCompatTextView tvNavigate;

  @NonNull
  public final AppCompatTextView tvSkip;

  /**
   * Stores the arguments as given, with no lookup here, so a DemoBinding exists only after bind
   * has found every view.
   */
  private DemoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAppLogo,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvHeading,
      @NonNull AppCompatTextView tvNavigate, @NonNull AppCompatTextView tvSkip) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.tvDescription = tvDescription;
    this.tvHeading = tvHeading;
    this.tvNavigate = tvNavigate;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root unattached for the caller to
    // place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching waits for addView so that
    // bind sees the inflated root.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the reported ID: with tvHeading and tvSkip both absent, the message
    // names tvHeading.
    missingId: {
      id = R.id.ivAppLogo;
      AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      AppCompatTextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvNavigate;
      AppCompatTextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigate == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only with all five views non-null; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DemoBinding((LinearLayout) rootView, ivAppLogo, tvDescription, tvHeading,
          tvNavigate, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
