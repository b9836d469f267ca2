/*
 * Binds the activity_setting layout to an object of final fields, one for each required view,
 * including nested bindings for the ads area and the toolbar. Both inflate overloads end in bind,
 * which resolves every id in a fixed order beneath the root. bind calls the private constructor
 * only after all of them are found, and the first missing id ends the search with an exception
 * naming it. The root must be a RelativeLayout, and getRoot hands that same object back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; unlike the main screen binding, no second
   * field holds it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clAdsFree;

  /**
   * ConstraintLayout Group: changing its visibility applies to every view it references at once.
   */
  @NonNull
  public final Group groupUserConsent;

  @NonNull
  public final AppCompatImageView ivBackImage;

  @NonNull
  public final AppCompatImageView ivCheckUpdate;

  @NonNull
  public final AppCompatImageView ivCheckUpdateImage;

  @NonNull
  public final AppCompatImageView ivFreeImage;

  @NonNull
  public final AppCompatImageView ivLicenseAndCredit;

  @NonNull
  public final AppCompatImageView ivLicenseAndCreditImage;

  @NonNull
  public final AppCompatImageView ivPrivacyPolicy;

  @NonNull
  public final AppCompatImageView ivPrivacyPolicyImage;

  @NonNull
  public final AppCompatImageView ivRateApp;

  @NonNull
  public final AppCompatImageView ivRateAppImage;

  @NonNull
  public final AppCompatImageView ivShareApp;

  @NonNull
  public final AppCompatImageView ivShareAppImage;

  /**
   * Typed as AppCompatTextView even though its id begins with iv, so text methods apply to it and
   * image methods do not.
   */
  @NonNull
  public final AppCompatTextView ivShareAppText;

  @NonNull
  public final AppCompatImageView ivUserConsent;

  @NonNull
  public final AppCompatImageView ivUserConsentImage;

  /**
   * Nested binding built from the view with id rlAds.
   */
  @NonNull
  public final RelativeLayoutBinding rlAds;

  /**
   * Nested binding built from the view whose id comes from com.module.R; unlike the main screen
   * binding, this field keeps the id's name.
   */
  @NonNull
  public final ToolbarBinding tbMain;

  /**
   * A text view despite the Image in its id.
   */
  @NonNull
  public final AppCompatTextView tvFreeImage;

  @NonNull
  public final AppCompatTextView tvMainAdsFreeText;

  @NonNull
  public final AppCompatTextView tvMainAdsText;

  @NonNull
  public final AppCompatTextView tvUserConsent;

  /**
   * Private and positional: many parameters share the type AppCompatImageView, so reordering this
   * list without changing the call in bind would swap views silently rather than fail to compile.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clAdsFree, @NonNull Group groupUserConsent,
      @NonNull AppCompatImageView ivBackImage, @NonNull AppCompatImageView ivCheckUpdate,
      @NonNull AppCompatImageView ivCheckUpdateImage, @NonNull AppCompatImageView ivFreeImage,
      @NonNull AppCompatImageView ivLicenseAndCredit,
      @NonNull AppCompatImageView ivLicenseAndCreditImage,
      @NonNull AppCompatImageView ivPrivacyPolicy,
      @NonNull AppCompatImageView ivPrivacyPolicyImage, @NonNull AppCompatImageView ivRateApp,
      @NonNull AppCompatImageView ivRateAppImage, @NonNull AppCompatImageView ivShareApp,
      @NonNull AppCompatImageView ivShareAppImage, @NonNull AppCompatTextView ivShareAppText,
      @NonNull AppCompatImageView ivUserConsent, @NonNull AppCompatImageView ivUserConsentImage,
      @NonNull RelativeLayoutBinding rlAds, @NonNull ToolbarBinding tbMain,
      @NonNull AppCompatTextView tvFreeImage, @NonNull AppCompatTextView tvMainAdsFreeText,
      @NonNull AppCompatTextView tvMainAdsText, @NonNull AppCompatTextView tvUserConsent) {
    this.rootView = rootView;
    this.clAdsFree = clAdsFree;
    this.groupUserConsent = groupUserConsent;
    this.ivBackImage = ivBackImage;
    this.ivCheckUpdate = ivCheckUpdate;
    this.ivCheckUpdateImage = ivCheckUpdateImage;
    this.ivFreeImage = ivFreeImage;
    this.ivLicenseAndCredit = ivLicenseAndCredit;
    this.ivLicenseAndCreditImage = ivLicenseAndCreditImage;
    this.ivPrivacyPolicy = ivPrivacyPolicy;
    this.ivPrivacyPolicyImage = ivPrivacyPolicyImage;
    this.ivRateApp = ivRateApp;
    this.ivRateAppImage = ivRateAppImage;
    this.ivShareApp = ivShareApp;
    this.ivShareAppImage = ivShareAppImage;
    this.ivShareAppText = ivShareAppText;
    this.ivUserConsent = ivUserConsent;
    this.ivUserConsentImage = ivUserConsentImage;
    this.rlAds = rlAds;
    this.tbMain = tbMain;
    this.tvFreeImage = tvFreeImage;
    this.tvMainAdsFreeText = tvMainAdsFreeText;
    this.tvMainAdsText = tvMainAdsText;
    this.tvUserConsent = tvUserConsent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout parameters.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to generate the root's layout parameters; attachment happens through
   * addView. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment comes before bind, so a missing view leaves an already attached root behind when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * In this method, the RelativeLayout cast happens only in the final return. A root of another
   * type is therefore detected only after every id has been found, and it fails with
   * ClassCastException rather than with the missing-id message.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the resource of the missing view.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw. Only the first
    // gap is reported: if both ivRateApp and tvUserConsent are missing, the message names
    // ivRateApp.
    missingId: {
      id = R.id.clAdsFree;
      // The type is inferred from the variable, so a view with this id but of another class throws
      // ClassCastException here instead of returning null.
      ConstraintLayout clAdsFree = ViewBindings.findChildViewById(rootView, id);
      if (clAdsFree == null) {
        break missingId;
      }

      id = R.id.groupUserConsent;
      Group groupUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (groupUserConsent == null) {
        break missingId;
      }

      id = R.id.ivBackImage;
      AppCompatImageView ivBackImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImage == null) {
        break missingId;
      }

      id = R.id.ivCheckUpdate;
      AppCompatImageView ivCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUpdate == null) {
        break missingId;
      }

      id = R.id.ivCheckUpdateImage;
      AppCompatImageView ivCheckUpdateImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUpdateImage == null) {
        break missingId;
      }

      id = R.id.ivFreeImage;
      AppCompatImageView ivFreeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeImage == null) {
        break missingId;
      }

      id = R.id.ivLicenseAndCredit;
      AppCompatImageView ivLicenseAndCredit = ViewBindings.findChildViewById(rootView, id);
      if (ivLicenseAndCredit == null) {
        break missingId;
      }

      id = R.id.ivLicenseAndCreditImage;
      AppCompatImageView ivLicenseAndCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLicenseAndCreditImage == null) {
        break missingId;
      }

      id = R.id.ivPrivacyPolicy;
      AppCompatImageView ivPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ivPrivacyPolicyImage;
      AppCompatImageView ivPrivacyPolicyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicyImage == null) {
        break missingId;
      }

      id = R.id.ivRateApp;
      AppCompatImageView ivRateApp = ViewBindings.findChildViewById(rootView, id);
      if (ivRateApp == null) {
        break missingId;
      }

      id = R.id.ivRateAppImage;
      AppCompatImageView ivRateAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRateAppImage == null) {
        break missingId;
      }

      id = R.id.ivShareApp;
      AppCompatImageView ivShareApp = ViewBindings.findChildViewById(rootView, id);
      if (ivShareApp == null) {
        break missingId;
      }

      id = R.id.ivShareAppImage;
      AppCompatImageView ivShareAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAppImage == null) {
        break missingId;
      }

      id = R.id.ivShareAppText;
      AppCompatTextView ivShareAppText = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAppText == null) {
        break missingId;
      }

      id = R.id.ivUserConsent;
      AppCompatImageView ivUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (ivUserConsent == null) {
        break missingId;
      }

      id = R.id.ivUserConsentImage;
      AppCompatImageView ivUserConsentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserConsentImage == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Taken as a plain View and handed to RelativeLayoutBinding.bind; exceptions from that call
      // propagate unchanged, not through the missing-id message.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      RelativeLayoutBinding binding_rlAds = RelativeLayoutBinding.bind(rlAds);

      // This id comes from com.module.R, so a rename in that module must be matched here.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvFreeImage;
      AppCompatTextView tvFreeImage = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeImage == null) {
        break missingId;
      }

      id = R.id.tvMainAdsFreeText;
      AppCompatTextView tvMainAdsFreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAdsFreeText == null) {
        break missingId;
      }

      id = R.id.tvMainAdsText;
      AppCompatTextView tvMainAdsText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAdsText == null) {
        break missingId;
      }

      id = R.id.tvUserConsent;
      AppCompatTextView tvUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserConsent == null) {
        break missingId;
      }

      // The parameters are positional, so the order of these arguments must follow the
      // constructor's parameter list.
      return new ActivitySettingBinding((RelativeLayout) rootView, clAdsFree, groupUserConsent,
          ivBackImage, ivCheckUpdate, ivCheckUpdateImage, ivFreeImage, ivLicenseAndCredit,
          ivLicenseAndCreditImage, ivPrivacyPolicy, ivPrivacyPolicyImage, ivRateApp, ivRateAppImage,
          ivShareApp, ivShareAppImage, ivShareAppText, ivUserConsent, ivUserConsentImage,
          binding_rlAds, binding_tbMain, tvFreeImage, tvMainAdsFreeText, tvMainAdsText,
          tvUserConsent);
    }
    // Reached only through a break. getResourceName produces the package:type/entry form, for
    // example a name ending in id/ivRateApp.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used even though no dereference failed, so callers handling an
    // incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
