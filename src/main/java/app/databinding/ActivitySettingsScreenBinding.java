/*
 * Gives typed access to the views of the activity_settings_screen layout. inflate builds the tree,
 * and bind resolves each child in a fixed order inside a labelled block. Any failed lookup breaks
 * out to one shared throw, while a complete set reaches the constructor, which only stores what it
 * is given. The ad area and the toolbar are passed on to their own binding classes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

/**
 * Holds the views of the flash settings screen: the four switches, the battery level row and the
 * flash-off window times.
 */
public final class ActivitySettingsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a LayoutBottomNativeBinding built from the view under the adLayout ID, not as that
   * view itself.
   */
  @NonNull
  public final LayoutBottomNativeBinding adLayout;

  @NonNull
  public final ConstraintLayout clBatteryLevelOff;

  @NonNull
  public final ConstraintLayout clBatteryLevelOn;

  /**
   * Named after the ID it is found under; holds a ToolbarBinding2 built over that view.
   */
  @NonNull
  public final ToolbarBinding2 include;

  @NonNull
  public final AppCompatSeekBar sbBatteryLevel;

  @NonNull
  public final SwitchCompat swBatteryLevel;

  @NonNull
  public final SwitchCompat swFlashOffTimer;

  @NonNull
  public final SwitchCompat swOscillateFlash;

  @NonNull
  public final SwitchCompat swScreenFlash;

  @NonNull
  public final AppCompatTextView tvEndsAtText;

  @NonNull
  public final AppCompatTextView tvSeekBarProgressText;

  @NonNull
  public final AppCompatTextView tvStartFromText;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Performs no lookups or checks. Being private, it is reached only through bind, after every
   * argument has been found.
   */
  private ActivitySettingsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutBottomNativeBinding adLayout, @NonNull ConstraintLayout clBatteryLevelOff,
      @NonNull ConstraintLayout clBatteryLevelOn, @NonNull ToolbarBinding2 include,
      @NonNull AppCompatSeekBar sbBatteryLevel, @NonNull SwitchCompat swBatteryLevel,
      @NonNull SwitchCompat swFlashOffTimer, @NonNull SwitchCompat swOscillateFlash,
      @NonNull SwitchCompat swScreenFlash, @NonNull AppCompatTextView tvEndsAtText,
      @NonNull AppCompatTextView tvSeekBarProgressText, @NonNull AppCompatTextView tvStartFromText,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.clBatteryLevelOff = clBatteryLevelOff;
    this.clBatteryLevelOn = clBatteryLevelOn;
    this.include = include;
    this.sbBatteryLevel = sbBatteryLevel;
    this.swBatteryLevel = swBatteryLevel;
    this.swFlashOffTimer = swFlashOffTimer;
    this.swOscillateFlash = swOscillateFlash;
    this.swScreenFlash = swScreenFlash;
    this.tvEndsAtText = tvEndsAtText;
    this.tvSeekBarProgressText = tvSeekBarProgressText;
    this.tvStartFromText = tvStartFromText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the parent only supplies layout params. Attaching happens below
    // through addView, which keeps bind working on the inflated root and not on the parent, which
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // With adLayout and clBatteryLevelOff present but clBatteryLevelOn absent, the break leaves id
    // at R.id.clBatteryLevelOn, and the exception names that view.
    missingId: {
      id = R.id.adLayout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so anything
      // LayoutBottomNativeBinding.bind throws propagates before any later ID is checked.
      LayoutBottomNativeBinding binding_adLayout = LayoutBottomNativeBinding.bind(adLayout);

      id = R.id.clBatteryLevelOff;
      // The found view is cast to ConstraintLayout on assignment, so a view of another type under
      // this ID throws ClassCastException rather than breaking out.
      ConstraintLayout clBatteryLevelOff = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryLevelOff == null) {
        break missingId;
      }

      id = R.id.clBatteryLevelOn;
      ConstraintLayout clBatteryLevelOn = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryLevelOn == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarBinding2 binding_include = ToolbarBinding2.bind(include);

      id = R.id.sbBatteryLevel;
      AppCompatSeekBar sbBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbBatteryLevel == null) {
        break missingId;
      }

      id = R.id.swBatteryLevel;
      SwitchCompat swBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (swBatteryLevel == null) {
        break missingId;
      }

      id = R.id.swFlashOffTimer;
      SwitchCompat swFlashOffTimer = ViewBindings.findChildViewById(rootView, id);
      if (swFlashOffTimer == null) {
        break missingId;
      }

      id = R.id.swOscillateFlash;
      SwitchCompat swOscillateFlash = ViewBindings.findChildViewById(rootView, id);
      if (swOscillateFlash == null) {
        break missingId;
      }

      id = R.id.swScreenFlash;
      SwitchCompat swScreenFlash = ViewBindings.findChildViewById(rootView, id);
      if (swScreenFlash == null) {
        break missingId;
      }

      id = R.id.tvEndsAtText;
      AppCompatTextView tvEndsAtText = ViewBindings.findChildViewById(rootView, id);
      if (tvEndsAtText == null) {
        break missingId;
      }

      id = R.id.tvSeekBarProgressText;
      AppCompatTextView tvSeekBarProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarProgressText == null) {
        break missingId;
      }

      id = R.id.tvStartFromText;
      AppCompatTextView tvStartFromText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFromText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root must be a RelativeLayout or the
      // cast throws.
      return new ActivitySettingsScreenBinding((RelativeLayout) rootView, binding_adLayout,
          clBatteryLevelOff, clBatteryLevelOn, binding_include, sbBatteryLevel, swBatteryLevel,
          swFlashOffTimer, swOscillateFlash, swScreenFlash, tvEndsAtText, tvSeekBarProgressText,
          tvStartFromText, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
