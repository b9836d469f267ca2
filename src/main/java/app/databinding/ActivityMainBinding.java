/*
 * Wraps the views of the activity_main layout in one object whose final public fields point
 * straight at each required widget. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which looks
 * up every child by resource id in a fixed order and passes the results to the private
 * constructor. If any required view is absent, bind stops at the first gap and throws with that
 * view's resource name, so a partly filled binding is never returned. The ads area and the toolbar
 * are stored as nested bindings rather than as raw views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree as cast in bind, and the value getRoot returns; it is the very same
   * object as rootLayoutMain, because bind does no separate lookup for that field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id clMain. Several fields below carry names that differ from their
   * layout ids, so when editing the layout, search it by the id used in bind, not by the field
   * name.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * ConstraintLayout Group helpers: setting visibility on one of these applies it to every view
   * that Group references, all at once.
   */
  @NonNull
  public final Group groupCall;

  @NonNull
  public final Group groupFlashLight;

  @NonNull
  public final Group groupNotification;

  @NonNull
  public final Group groupSMS;

  @NonNull
  public final Group groupSettings;

  @NonNull
  public final AppCompatImageView ivBackgroundLight;

  /**
   * Bound from id ivBgFlash, not from an id matching this field name.
   */
  @NonNull
  public final AppCompatImageView flashLightGroup;

  @NonNull
  public final AppCompatImageView ivCallIon;

  @NonNull
  public final AppCompatImageView ivFlashBg;

  @NonNull
  public final AppCompatImageView ivFlashLight;

  @NonNull
  public final AppCompatImageView ivFlashLightIcon;

  /**
   * This field and the next eight image fields are bound from ivFlashOnCall, ivFlashOnCallOffState
   * and ivFlashOnCallOnState, then from the matching Notification and SMS ids. The binding only
   * holds the Off and On views of each pair and sets no state on either one.
   */
  @NonNull
  public final AppCompatImageView flashOnCallIcon;

  @NonNull
  public final AppCompatImageView flashOnCallOffImage;

  @NonNull
  public final AppCompatImageView flashOnCallOnImage;

  @NonNull
  public final AppCompatImageView flashOnNotificationIcon;

  @NonNull
  public final AppCompatImageView flashOnNotificationOffImage;

  @NonNull
  public final AppCompatImageView flashOnNotificationOnImage;

  @NonNull
  public final AppCompatImageView flashOnSmsIcon;

  @NonNull
  public final AppCompatImageView flashOnSmsOffImage;

  @NonNull
  public final AppCompatImageView flashOnSmsOnImage;

  @NonNull
  public final AppCompatImageView ivFlashSettings;

  /**
   * Declared as a CardView even though its id starts with iv, so it is looked up and typed as a
   * card container rather than as an image view.
   */
  @NonNull
  public final CardView ivLiveSecondBack;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivSMS;

  @NonNull
  public final AppCompatImageView ivSettingIcon;

  @NonNull
  public final AppCompatImageView ivSupportImage;

  /**
   * Nested binding built from the view with id rlAds; callers reach the ads area through this
   * object rather than through a raw view.
   */
  @NonNull
  public final RelativeLayoutBinding rlAds;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it duplicates getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayoutMain;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Bound from id swFlashService.
   */
  @NonNull
  public final SwitchCompat flashServiceSwitch;

  /**
   * Nested binding built from the view with id tbMain, an id taken from com.module.R rather than
   * from the app's own R class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvFlashLightText;

  @NonNull
  public final AppCompatTextView tvFlashOnCallText;

  @NonNull
  public final AppCompatTextView tvFlashOnNotificationText;

  @NonNull
  public final AppCompatTextView tvFlashOnSMSText;

  @NonNull
  public final AppCompatTextView tvMainServiceText;

  @NonNull
  public final AppCompatTextView tvMainText;

  @NonNull
  public final AppCompatTextView tvSettingsText;

  /**
   * Bound from id tvShowToast.
   */
  @NonNull
  public final AppCompatTextView showToastText;

  /**
   * Private, so bind is the only way to create an instance, and bind never reaches this call while
   * any lookup is null. Arguments are positional and many share a type. Reordering these
   * parameters without reordering the call in bind would therefore swap views silently instead of
   * failing to compile.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout constraintLayout3, @NonNull Group groupCall,
      @NonNull Group groupFlashLight, @NonNull Group groupNotification, @NonNull Group groupSMS,
      @NonNull Group groupSettings, @NonNull AppCompatImageView ivBackgroundLight,
      @NonNull AppCompatImageView ivBgFlash, @NonNull AppCompatImageView ivCallIon,
      @NonNull AppCompatImageView ivFlashBg, @NonNull AppCompatImageView ivFlashLight,
      @NonNull AppCompatImageView ivFlashLightIcon, @NonNull AppCompatImageView ivFlashOnCall,
      @NonNull AppCompatImageView ivFlashOnCallOffState,
      @NonNull AppCompatImageView ivFlashOnCallOnState,
      @NonNull AppCompatImageView ivFlashOnNotification,
      @NonNull AppCompatImageView ivFlashOnNotificationOffState,
      @NonNull AppCompatImageView ivFlashOnNotificationOnState,
      @NonNull AppCompatImageView ivFlashOnSMS, @NonNull AppCompatImageView ivFlashOnSMSOffState,
      @NonNull AppCompatImageView ivFlashOnSMSOnState,
      @NonNull AppCompatImageView ivFlashSettings, @NonNull CardView ivLiveSecondBack,
      @NonNull AppCompatImageView ivNotification, @NonNull AppCompatImageView ivSMS,
      @NonNull AppCompatImageView ivSettingIcon, @NonNull AppCompatImageView ivSupportImage,
      @NonNull RelativeLayoutBinding rlAds, @NonNull RelativeLayout rootLayoutMain,
      @NonNull ScrollView scrollView2, @NonNull SwitchCompat swFlashService,
      @NonNull ToolbarBinding tbMain, @NonNull AppCompatTextView tvFlashLightText,
      @NonNull AppCompatTextView tvFlashOnCallText,
      @NonNull AppCompatTextView tvFlashOnNotificationText,
      @NonNull AppCompatTextView tvFlashOnSMSText,
      @NonNull AppCompatTextView tvMainServiceText, @NonNull AppCompatTextView tvMainText,
      @NonNull AppCompatTextView tvSettingsText, @NonNull AppCompatTextView tvShowToast) {
    this.rootView = rootView;
    this.mainLayout = clMain;
    this.constraintLayout3 = constraintLayout3;
    this.groupCall = groupCall;
    this.groupFlashLight = groupFlashLight;
    this.groupNotification = groupNotification;
    this.groupSMS = groupSMS;
    this.groupSettings = groupSettings;
    this.ivBackgroundLight = ivBackgroundLight;
    this.flashLightGroup = ivBgFlash;
    this.ivCallIon = ivCallIon;
    this.ivFlashBg = ivFlashBg;
    this.ivFlashLight = ivFlashLight;
    this.ivFlashLightIcon = ivFlashLightIcon;
    this.flashOnCallIcon = ivFlashOnCall;
    this.flashOnCallOffImage = ivFlashOnCallOffState;
    this.flashOnCallOnImage = ivFlashOnCallOnState;
    this.flashOnNotificationIcon = ivFlashOnNotification;
    this.flashOnNotificationOffImage = ivFlashOnNotificationOffState;
    this.flashOnNotificationOnImage = ivFlashOnNotificationOnState;
    this.flashOnSmsIcon = ivFlashOnSMS;
    this.flashOnSmsOffImage = ivFlashOnSMSOffState;
    this.flashOnSmsOnImage = ivFlashOnSMSOnState;
    this.ivFlashSettings = ivFlashSettings;
    this.ivLiveSecondBack = ivLiveSecondBack;
    this.ivNotification = ivNotification;
    this.ivSMS = ivSMS;
    this.ivSettingIcon = ivSettingIcon;
    this.ivSupportImage = ivSupportImage;
    this.rlAds = rlAds;
    this.rootLayoutMain = rootLayoutMain;
    this.scrollView2 = scrollView2;
    this.flashServiceSwitch = swFlashService;
    this.toolbar = tbMain;
    this.tvFlashLightText = tvFlashLightText;
    this.tvFlashOnCallText = tvFlashOnCallText;
    this.tvFlashOnNotificationText = tvFlashOnNotificationText;
    this.tvFlashOnSMSText = tvFlashOnSMSText;
    this.tvMainServiceText = tvMainServiceText;
    this.tvMainText = tvMainText;
    this.tvSettingsText = tvSettingsText;
    this.showToastText = tvShowToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller attaches it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that the root's layout parameters are generated
   * for that container. Attachment is always passed as false there and is done here through
   * addView instead. When attachToParent is true, parent must be non-null, because it is
   * dereferenced directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing, the root may already sit inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold every required id, and the root itself must be a
   * RelativeLayout. ViewBindings.findChildViewById searches below the root, not the root itself.
   * Each result is checked for null before the next id is tried.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the resource of the missing view.
    int id;
    // A plain break leaves this labeled block, skipping the return and falling through to the
    // throw, so no flag is needed. Only the first missing id is ever reported: if both ivSMS and
    // tvMainText are absent, the message names ivSMS, because ivSMS is checked earlier.
    missingId: {
      id = R.id.clMain;
      // The result type is inferred from the variable, so a view that has this id but belongs to
      // another class fails here with ClassCastException instead of yielding null.
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.groupCall;
      Group groupCall = ViewBindings.findChildViewById(rootView, id);
      if (groupCall == null) {
        break missingId;
      }

      id = R.id.groupFlashLight;
      Group groupFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (groupFlashLight == null) {
        break missingId;
      }

      id = R.id.groupNotification;
      Group groupNotification = ViewBindings.findChildViewById(rootView, id);
      if (groupNotification == null) {
        break missingId;
      }

      id = R.id.groupSMS;
      Group groupSMS = ViewBindings.findChildViewById(rootView, id);
      if (groupSMS == null) {
        break missingId;
      }

      id = R.id.groupSettings;
      Group groupSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupSettings == null) {
        break missingId;
      }

      id = R.id.ivBackgroundLight;
      AppCompatImageView ivBackgroundLight = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundLight == null) {
        break missingId;
      }

      id = R.id.ivBgFlash;
      AppCompatImageView ivBgFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivBgFlash == null) {
        break missingId;
      }

      id = R.id.ivCallIon;
      AppCompatImageView ivCallIon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallIon == null) {
        break missingId;
      }

      id = R.id.ivFlashBg;
      AppCompatImageView ivFlashBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashBg == null) {
        break missingId;
      }

      id = R.id.ivFlashLight;
      AppCompatImageView ivFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashLight == null) {
        break missingId;
      }

      id = R.id.ivFlashLightIcon;
      AppCompatImageView ivFlashLightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashLightIcon == null) {
        break missingId;
      }

      id = R.id.ivFlashOnCall;
      AppCompatImageView ivFlashOnCall = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnCall == null) {
        break missingId;
      }

      id = R.id.ivFlashOnCallOffState;
      AppCompatImageView ivFlashOnCallOffState = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnCallOffState == null) {
        break missingId;
      }

      id = R.id.ivFlashOnCallOnState;
      AppCompatImageView ivFlashOnCallOnState = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnCallOnState == null) {
        break missingId;
      }

      id = R.id.ivFlashOnNotification;
      AppCompatImageView ivFlashOnNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnNotification == null) {
        break missingId;
      }

      id = R.id.ivFlashOnNotificationOffState;
      AppCompatImageView ivFlashOnNotificationOffState = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnNotificationOffState == null) {
        break missingId;
      }

      id = R.id.ivFlashOnNotificationOnState;
      AppCompatImageView ivFlashOnNotificationOnState = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnNotificationOnState == null) {
        break missingId;
      }

      id = R.id.ivFlashOnSMS;
      AppCompatImageView ivFlashOnSMS = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnSMS == null) {
        break missingId;
      }

      id = R.id.ivFlashOnSMSOffState;
      AppCompatImageView ivFlashOnSMSOffState = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnSMSOffState == null) {
        break missingId;
      }

      id = R.id.ivFlashOnSMSOnState;
      AppCompatImageView ivFlashOnSMSOnState = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashOnSMSOnState == null) {
        break missingId;
      }

      id = R.id.ivFlashSettings;
      AppCompatImageView ivFlashSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashSettings == null) {
        break missingId;
      }

      id = R.id.ivLiveSecondBack;
      CardView ivLiveSecondBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSecondBack == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      AppCompatImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ivSMS;
      AppCompatImageView ivSMS = ViewBindings.findChildViewById(rootView, id);
      if (ivSMS == null) {
        break missingId;
      }

      id = R.id.ivSettingIcon;
      AppCompatImageView ivSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingIcon == null) {
        break missingId;
      }

      id = R.id.ivSupportImage;
      AppCompatImageView ivSupportImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSupportImage == null) {
        break missingId;
      }

      // Fetched as a plain View because it is only handed on. Any exception thrown by
      // RelativeLayoutBinding.bind propagates unchanged instead of producing the missing-id
      // message below.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      RelativeLayoutBinding binding_rlAds = RelativeLayoutBinding.bind(rlAds);

      // Uses the root directly, with no lookup and no null check. If every earlier lookup
      // succeeded and the root is not a RelativeLayout, this line throws ClassCastException before
      // the remaining ids are tried.
      RelativeLayout rootLayoutMain = (RelativeLayout) rootView;

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.swFlashService;
      SwitchCompat swFlashService = ViewBindings.findChildViewById(rootView, id);
      if (swFlashService == null) {
        break missingId;
      }

      // This id comes from com.module.R, not from the app's R, so a rename there must be matched
      // here.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // As with rlAds, failures inside ToolbarBinding.bind surface from that call, not from the
      // throw at the end of this method.
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvFlashLightText;
      AppCompatTextView tvFlashLightText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashLightText == null) {
        break missingId;
      }

      id = R.id.tvFlashOnCallText;
      AppCompatTextView tvFlashOnCallText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashOnCallText == null) {
        break missingId;
      }

      id = R.id.tvFlashOnNotificationText;
      AppCompatTextView tvFlashOnNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashOnNotificationText == null) {
        break missingId;
      }

      id = R.id.tvFlashOnSMSText;
      AppCompatTextView tvFlashOnSMSText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashOnSMSText == null) {
        break missingId;
      }

      id = R.id.tvMainServiceText;
      AppCompatTextView tvMainServiceText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainServiceText == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      AppCompatTextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvSettingsText;
      AppCompatTextView tvSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsText == null) {
        break missingId;
      }

      id = R.id.tvShowToast;
      AppCompatTextView tvShowToast = ViewBindings.findChildViewById(rootView, id);
      if (tvShowToast == null) {
        break missingId;
      }

      // The argument order in this call must match the constructor's parameter list exactly; see
      // the note on the constructor.
      return new ActivityMainBinding((RelativeLayout) rootView, clMain, constraintLayout3,
          groupCall, groupFlashLight, groupNotification, groupSMS, groupSettings,
          ivBackgroundLight, ivBgFlash, ivCallIon, ivFlashBg, ivFlashLight, ivFlashLightIcon,
          ivFlashOnCall, ivFlashOnCallOffState, ivFlashOnCallOnState, ivFlashOnNotification,
          ivFlashOnNotificationOffState, ivFlashOnNotificationOnState, ivFlashOnSMS,
          ivFlashOnSMSOffState, ivFlashOnSMSOnState, ivFlashSettings, ivLiveSecondBack,
          ivNotification, ivSMS, ivSettingIcon, ivSupportImage, binding_rlAds, rootLayoutMain,
          scrollView2, swFlashService, binding_tbMain, tvFlashLightText, tvFlashOnCallText,
          tvFlashOnNotificationText, tvFlashOnSMSText, tvMainServiceText, tvMainText, tvSettingsText,
          tvShowToast);
    }
    // Reached only through a break. getResourceName turns the integer id into the
    // package:type/entry form, for example a name ending in id/ivSMS.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so a caller that wants
    // to handle an incomplete layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
