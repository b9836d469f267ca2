/*
 * Collects typed references to the views of a layout whose root is a ConstraintLayout, so other
 * code can reach each view through a field instead of searching by ID. The static bind method
 * takes an already inflated root, looks up each required child ID in a fixed order, and stops at
 * the first lookup that comes back null. If that happens, the failing ID is turned into its
 * resource name for a NullPointerException message; otherwise the private constructor stores every
 * view and getRoot hands back the root. The class offers no way to inflate the layout itself, so
 * callers must inflate it and pass the root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.quaroria.flashalert.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so getRoot can be used wherever a root view is expected; every field is
 * final, so an instance never changes after bind builds it.
 */
public final class FlashAlertBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, after the cast to ConstraintLayout; the main field holds this
   * same object, so getRoot() and main always refer to one view.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is set once by the constructor, so it points to the same view
   * for the life of the binding; every field filled by a lookup in bind is non-null once bind
   * returns.
   */
  public final AppCompatButton btnStop;

  public final AppCompatButton btnTest;

  public final AppCompatCheckBox cbNormalModeCheck;

  public final AppCompatCheckBox cbSilentModeCheck;

  public final AppCompatCheckBox cbVibrateModeCheck;

  public final ConstraintLayout clContinuous;

  public final ConstraintLayout clFlashAlertActive;

  public final ConstraintLayout clFlashSpeed;

  public final ConstraintLayout clMainForGroup;

  public final ConstraintLayout clSOS;

  /**
   * A ConstraintLayout Group is a helper view: changing its visibility applies to the views it
   * references, so code can show or hide that set through this one field.
   */
  public final Group groupApp;

  /**
   * Typed as ConstraintLayout, so the layout must declare this ID on a ConstraintLayout; any other
   * view class makes the assignment in bind throw ClassCastException rather than take the null
   * path.
   */
  public final ConstraintLayout ivFlashApp;

  public final AppCompatImageView ivFlashAppImage;

  public final AppCompatImageView ivFlashTimeForCall;

  /**
   * Typed as AppCompatTextView, so the view with this ID must be a text view for bind to succeed.
   */
  public final AppCompatTextView ivFlashTimeForSOS;

  public final AppCompatImageView ivFlashTimeForSOSIcon;

  public final AppCompatImageView ivNormalMode;

  public final AppCompatImageView ivOffLength;

  public final AppCompatImageView ivOnLength;

  public final AppCompatImageView ivSelectFlashingType;

  public final AppCompatImageView ivSilentMode;

  public final AppCompatImageView ivVibrateMode;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  public final ConstraintLayout main;

  /**
   * Declared as the platform RadioGroup rather than an AppCompat class, so any RadioGroup subclass
   * with this ID satisfies the lookup.
   */
  public final RadioGroup radioGroup;

  public final AppCompatRadioButton rbContinuous;

  public final AppCompatRadioButton rbSOS;

  /**
   * The binding only holds these seek bars; it sets no range, progress or listener on them.
   */
  public final AppCompatSeekBar skForUpdateFlashTimeForCall;

  public final AppCompatSeekBar skForUpdateFlashTimeForSOS;

  public final AppCompatSeekBar skForUpdateOffLength;

  public final AppCompatSeekBar skForUpdateOnLength;

  /**
   * Typed as AppCompatImageView, so the view with this ID must be an image view or the lookup in
   * bind fails with ClassCastException.
   */
  public final AppCompatImageView swFlashApp;

  public final AppCompatTextView tvFlashAlertActive;

  public final AppCompatTextView tvFlashApp;

  public final AppCompatTextView tvFlashAppMain;

  public final AppCompatTextView tvFlashSpeed;

  public final AppCompatTextView tvFlashTimeBottom;

  public final AppCompatTextView tvFlashTimeForCall;

  public final AppCompatTextView tvFlashTimeForCallText;

  public final AppCompatTextView tvFlashTimeForSOS;

  public final AppCompatTextView tvFlashTimeForSOSEnd;

  public final AppCompatTextView tvFlashTimeForSOSText;

  public final AppCompatTextView tvNormalMode;

  public final AppCompatTextView tvOffLength;

  public final AppCompatTextView tvOffLengthStartValueText;

  public final AppCompatTextView tvOffLengthText;

  public final AppCompatTextView tvOnLength;

  public final AppCompatTextView tvOnLengthStartValueText;

  public final AppCompatTextView tvOnLengthText;

  public final AppCompatTextView tvSelectFlashingType;

  public final AppCompatTextView tvSelectedAppText;

  public final AppCompatTextView tvSilentMode;

  public final AppCompatTextView tvVibrateMode;

  /**
   * Typed as plain View, so any view class with this ID passes the lookup.
   */
  public final View viewContinues;

  public final View viewOnLength;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null; each argument is stored as given, without copying or further checks.
   */
  private FlashAlertBinding(ConstraintLayout rootView, AppCompatButton btnStop,
      AppCompatButton btnTest, AppCompatCheckBox cbNormalModeCheck,
      AppCompatCheckBox cbSilentModeCheck, AppCompatCheckBox cbVibrateModeCheck,
      ConstraintLayout clContinuous, ConstraintLayout clFlashAlertActive,
      ConstraintLayout clFlashSpeed, ConstraintLayout clMainForGroup,
      ConstraintLayout clSOS, Group groupApp,
      ConstraintLayout ivFlashApp, AppCompatImageView ivFlashAppImage,
      AppCompatImageView ivFlashTimeForCall, AppCompatTextView ivFlashTimeForSOS,
      AppCompatImageView ivFlashTimeForSOSIcon, AppCompatImageView ivNormalMode,
      AppCompatImageView ivOffLength, AppCompatImageView ivOnLength,
      AppCompatImageView ivSelectFlashingType, AppCompatImageView ivSilentMode,
      AppCompatImageView ivVibrateMode, ConstraintLayout main,
      RadioGroup radioGroup, AppCompatRadioButton rbContinuous,
      AppCompatRadioButton rbSOS, AppCompatSeekBar skForUpdateFlashTimeForCall,
      AppCompatSeekBar skForUpdateFlashTimeForSOS,
      AppCompatSeekBar skForUpdateOffLength,
      AppCompatSeekBar skForUpdateOnLength, AppCompatImageView swFlashApp,
      AppCompatTextView tvFlashAlertActive, AppCompatTextView tvFlashApp,
      AppCompatTextView tvFlashAppMain, AppCompatTextView tvFlashSpeed,
      AppCompatTextView tvFlashTimeBottom, AppCompatTextView tvFlashTimeForCall,
      AppCompatTextView tvFlashTimeForCallText,
      AppCompatTextView tvFlashTimeForSOS,
      AppCompatTextView tvFlashTimeForSOSEnd,
      AppCompatTextView tvFlashTimeForSOSText, AppCompatTextView tvNormalMode,
      AppCompatTextView tvOffLength,
      AppCompatTextView tvOffLengthStartValueText,
      AppCompatTextView tvOffLengthText, AppCompatTextView tvOnLength,
      AppCompatTextView tvOnLengthStartValueText,
      AppCompatTextView tvOnLengthText, AppCompatTextView tvSelectFlashingType,
      AppCompatTextView tvSelectedAppText, AppCompatTextView tvSilentMode,
      AppCompatTextView tvVibrateMode, View viewContinues,
      View viewOnLength) {
    this.rootView = rootView;
    this.btnStop = btnStop;
    this.btnTest = btnTest;
    this.cbNormalModeCheck = cbNormalModeCheck;
    this.cbSilentModeCheck = cbSilentModeCheck;
    this.cbVibrateModeCheck = cbVibrateModeCheck;
    this.clContinuous = clContinuous;
    this.clFlashAlertActive = clFlashAlertActive;
    this.clFlashSpeed = clFlashSpeed;
    this.clMainForGroup = clMainForGroup;
    this.clSOS = clSOS;
    this.groupApp = groupApp;
    this.ivFlashApp = ivFlashApp;
    this.ivFlashAppImage = ivFlashAppImage;
    this.ivFlashTimeForCall = ivFlashTimeForCall;
    this.ivFlashTimeForSOS = ivFlashTimeForSOS;
    this.ivFlashTimeForSOSIcon = ivFlashTimeForSOSIcon;
    this.ivNormalMode = ivNormalMode;
    this.ivOffLength = ivOffLength;
    this.ivOnLength = ivOnLength;
    this.ivSelectFlashingType = ivSelectFlashingType;
    this.ivSilentMode = ivSilentMode;
    this.ivVibrateMode = ivVibrateMode;
    // main and rootView receive the same object from bind, so changes made through either field
    // affect the one root view.
    this.main = main;
    this.radioGroup = radioGroup;
    this.rbContinuous = rbContinuous;
    this.rbSOS = rbSOS;
    this.skForUpdateFlashTimeForCall = skForUpdateFlashTimeForCall;
    this.skForUpdateFlashTimeForSOS = skForUpdateFlashTimeForSOS;
    this.skForUpdateOffLength = skForUpdateOffLength;
    this.skForUpdateOnLength = skForUpdateOnLength;
    this.swFlashApp = swFlashApp;
    this.tvFlashAlertActive = tvFlashAlertActive;
    this.tvFlashApp = tvFlashApp;
    this.tvFlashAppMain = tvFlashAppMain;
    this.tvFlashSpeed = tvFlashSpeed;
    this.tvFlashTimeBottom = tvFlashTimeBottom;
    this.tvFlashTimeForCall = tvFlashTimeForCall;
    this.tvFlashTimeForCallText = tvFlashTimeForCallText;
    this.tvFlashTimeForSOS = tvFlashTimeForSOS;
    this.tvFlashTimeForSOSEnd = tvFlashTimeForSOSEnd;
    this.tvFlashTimeForSOSText = tvFlashTimeForSOSText;
    this.tvNormalMode = tvNormalMode;
    this.tvOffLength = tvOffLength;
    this.tvOffLengthStartValueText = tvOffLengthStartValueText;
    this.tvOffLengthText = tvOffLengthText;
    this.tvOnLength = tvOnLength;
    this.tvOnLengthStartValueText = tvOnLengthStartValueText;
    this.tvOnLengthText = tvOnLengthText;
    this.tvSelectFlashingType = tvSelectFlashingType;
    this.tvSelectedAppText = tvSelectedAppText;
    this.tvSilentMode = tvSilentMode;
    this.tvVibrateMode = tvVibrateMode;
    this.viewContinues = viewContinues;
    this.viewOnLength = viewOnLength;
  }

  /**
   * Returns the root given to bind, as the ViewBinding interface requires.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a binding from an inflated root by running 53 findChildViewById lookups, one per field
   * except main, in the order the fields are declared. Every lookup must return non-null. For
   * example, if btnStop and btnTest are found but cbNormalModeCheck is not, id is left at
   * R.id.cbNormalModeCheck, no later lookups run, and the exception names that ID. The root must
   * be a ConstraintLayout, because it is cast both for main and for the constructor.
   */
  public static FlashAlertBinding bind(View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID whose lookup returned
    // null; the error message at the end depends on this ordering.
    int id;
    // Labelled block: every failed lookup breaks out to the error path below it, and the only
    // normal way out is the return at the end, so code after the block runs only when a view is
    // missing.
    missingId: {
      // The first required view; the steps from here on repeat the same pattern of setting id,
      // looking up the view, and breaking on null.
      id = R.id.btnStop;
      AppCompatButton btnStop = ViewBindings.findChildViewById(rootView, id);
      // A null result here means no view with this ID exists under rootView, so the break skips
      // every remaining lookup.
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnTest;
      AppCompatButton btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.cbNormalModeCheck;
      AppCompatCheckBox cbNormalModeCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbNormalModeCheck == null) {
        break missingId;
      }

      id = R.id.cbSilentModeCheck;
      AppCompatCheckBox cbSilentModeCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbSilentModeCheck == null) {
        break missingId;
      }

      id = R.id.cbVibrateModeCheck;
      AppCompatCheckBox cbVibrateModeCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbVibrateModeCheck == null) {
        break missingId;
      }

      id = R.id.clContinuous;
      ConstraintLayout clContinuous = ViewBindings.findChildViewById(rootView, id);
      if (clContinuous == null) {
        break missingId;
      }

      id = R.id.clFlashAlertActive;
      ConstraintLayout clFlashAlertActive = ViewBindings.findChildViewById(rootView, id);
      if (clFlashAlertActive == null) {
        break missingId;
      }

      id = R.id.clFlashSpeed;
      ConstraintLayout clFlashSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clFlashSpeed == null) {
        break missingId;
      }

      id = R.id.clMainForGroup;
      ConstraintLayout clMainForGroup = ViewBindings.findChildViewById(rootView, id);
      if (clMainForGroup == null) {
        break missingId;
      }

      id = R.id.clSOS;
      ConstraintLayout clSOS = ViewBindings.findChildViewById(rootView, id);
      if (clSOS == null) {
        break missingId;
      }

      id = R.id.groupApp;
      Group groupApp = ViewBindings.findChildViewById(rootView, id);
      if (groupApp == null) {
        break missingId;
      }

      id = R.id.ivFlashApp;
      // The lookup returns the generic type chosen by this declaration, so a view of a different
      // class fails at this assignment with ClassCastException instead of returning null.
      ConstraintLayout ivFlashApp = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashApp == null) {
        break missingId;
      }

      id = R.id.ivFlashAppImage;
      AppCompatImageView ivFlashAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashAppImage == null) {
        break missingId;
      }

      id = R.id.ivFlashTimeForCall;
      AppCompatImageView ivFlashTimeForCall = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashTimeForCall == null) {
        break missingId;
      }

      id = R.id.ivFlashTimeForSOS;
      // Assigned to a text-view variable, so the layout's view with this ID must be an
      // AppCompatTextView or a subclass of it.
      AppCompatTextView ivFlashTimeForSOS = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashTimeForSOS == null) {
        break missingId;
      }

      id = R.id.ivFlashTimeForSOSIcon;
      AppCompatImageView ivFlashTimeForSOSIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashTimeForSOSIcon == null) {
        break missingId;
      }

      id = R.id.ivNormalMode;
      AppCompatImageView ivNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalMode == null) {
        break missingId;
      }

      id = R.id.ivOffLength;
      AppCompatImageView ivOffLength = ViewBindings.findChildViewById(rootView, id);
      if (ivOffLength == null) {
        break missingId;
      }

      id = R.id.ivOnLength;
      AppCompatImageView ivOnLength = ViewBindings.findChildViewById(rootView, id);
      if (ivOnLength == null) {
        break missingId;
      }

      id = R.id.ivSelectFlashingType;
      AppCompatImageView ivSelectFlashingType = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFlashingType == null) {
        break missingId;
      }

      id = R.id.ivSilentMode;
      AppCompatImageView ivSilentMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSilentMode == null) {
        break missingId;
      }

      id = R.id.ivVibrateMode;
      AppCompatImageView ivVibrateMode = ViewBindings.findChildViewById(rootView, id);
      if (ivVibrateMode == null) {
        break missingId;
      }

      // The root is not searched for by ID and id is not updated here, so a root that is not a
      // ConstraintLayout throws ClassCastException at this cast instead of reaching the
      // missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radioGroup;
      // The lookup goes through the whole tree under rootView, so radioGroup and its buttons are
      // found by ID even when they are nested inside one another.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbContinuous;
      AppCompatRadioButton rbContinuous = ViewBindings.findChildViewById(rootView, id);
      if (rbContinuous == null) {
        break missingId;
      }

      id = R.id.rbSOS;
      AppCompatRadioButton rbSOS = ViewBindings.findChildViewById(rootView, id);
      if (rbSOS == null) {
        break missingId;
      }

      id = R.id.skForUpdateFlashTimeForCall;
      AppCompatSeekBar skForUpdateFlashTimeForCall = ViewBindings.findChildViewById(rootView, id);
      if (skForUpdateFlashTimeForCall == null) {
        break missingId;
      }

      id = R.id.skForUpdateFlashTimeForSOS;
      AppCompatSeekBar skForUpdateFlashTimeForSOS = ViewBindings.findChildViewById(rootView, id);
      if (skForUpdateFlashTimeForSOS == null) {
        break missingId;
      }

      id = R.id.skForUpdateOffLength;
      AppCompatSeekBar skForUpdateOffLength = ViewBindings.findChildViewById(rootView, id);
      if (skForUpdateOffLength == null) {
        break missingId;
      }

      id = R.id.skForUpdateOnLength;
      AppCompatSeekBar skForUpdateOnLength = ViewBindings.findChildViewById(rootView, id);
      if (skForUpdateOnLength == null) {
        break missingId;
      }

      id = R.id.swFlashApp;
      AppCompatImageView swFlashApp = ViewBindings.findChildViewById(rootView, id);
      if (swFlashApp == null) {
        break missingId;
      }

      id = R.id.tvFlashAlertActive;
      AppCompatTextView tvFlashAlertActive = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashAlertActive == null) {
        break missingId;
      }

      id = R.id.tvFlashApp;
      AppCompatTextView tvFlashApp = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashApp == null) {
        break missingId;
      }

      id = R.id.tvFlashAppMain;
      AppCompatTextView tvFlashAppMain = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashAppMain == null) {
        break missingId;
      }

      id = R.id.tvFlashSpeed;
      AppCompatTextView tvFlashSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashSpeed == null) {
        break missingId;
      }

      id = R.id.tvFlashTimeBottom;
      AppCompatTextView tvFlashTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashTimeBottom == null) {
        break missingId;
      }

      id = R.id.tvFlashTimeForCall;
      AppCompatTextView tvFlashTimeForCall = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashTimeForCall == null) {
        break missingId;
      }

      id = R.id.tvFlashTimeForCallText;
      AppCompatTextView tvFlashTimeForCallText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashTimeForCallText == null) {
        break missingId;
      }

      id = R.id.tvFlashTimeForSOS;
      AppCompatTextView tvFlashTimeForSOS = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashTimeForSOS == null) {
        break missingId;
      }

      id = R.id.tvFlashTimeForSOSEnd;
      AppCompatTextView tvFlashTimeForSOSEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashTimeForSOSEnd == null) {
        break missingId;
      }

      id = R.id.tvFlashTimeForSOSText;
      AppCompatTextView tvFlashTimeForSOSText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashTimeForSOSText == null) {
        break missingId;
      }

      id = R.id.tvNormalMode;
      AppCompatTextView tvNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalMode == null) {
        break missingId;
      }

      id = R.id.tvOffLength;
      AppCompatTextView tvOffLength = ViewBindings.findChildViewById(rootView, id);
      if (tvOffLength == null) {
        break missingId;
      }

      id = R.id.tvOffLengthStartValueText;
      AppCompatTextView tvOffLengthStartValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvOffLengthStartValueText == null) {
        break missingId;
      }

      id = R.id.tvOffLengthText;
      AppCompatTextView tvOffLengthText = ViewBindings.findChildViewById(rootView, id);
      if (tvOffLengthText == null) {
        break missingId;
      }

      id = R.id.tvOnLength;
      AppCompatTextView tvOnLength = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLength == null) {
        break missingId;
      }

      id = R.id.tvOnLengthStartValueText;
      AppCompatTextView tvOnLengthStartValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLengthStartValueText == null) {
        break missingId;
      }

      id = R.id.tvOnLengthText;
      AppCompatTextView tvOnLengthText = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLengthText == null) {
        break missingId;
      }

      id = R.id.tvSelectFlashingType;
      AppCompatTextView tvSelectFlashingType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFlashingType == null) {
        break missingId;
      }

      id = R.id.tvSelectedAppText;
      AppCompatTextView tvSelectedAppText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedAppText == null) {
        break missingId;
      }

      id = R.id.tvSilentMode;
      AppCompatTextView tvSilentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSilentMode == null) {
        break missingId;
      }

      id = R.id.tvVibrateMode;
      AppCompatTextView tvVibrateMode = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrateMode == null) {
        break missingId;
      }

      id = R.id.viewContinues;
      // A plain View target accepts whatever class the layout uses for this ID, so only absence,
      // not type, can fail this step.
      View viewContinues = ViewBindings.findChildViewById(rootView, id);
      if (viewContinues == null) {
        break missingId;
      }

      id = R.id.viewOnLength;
      View viewOnLength = ViewBindings.findChildViewById(rootView, id);
      if (viewOnLength == null) {
        break missingId;
      }

      // Reached only after every lookup is non-null; the root is cast again for the constructor's
      // rootView parameter and is also passed through main, so the constructor receives it twice.
      return new FlashAlertBinding((ConstraintLayout) rootView, btnStop, btnTest, cbNormalModeCheck,
          cbSilentModeCheck, cbVibrateModeCheck, clContinuous, clFlashAlertActive, clFlashSpeed,
          clMainForGroup, clSOS, groupApp, ivFlashApp, ivFlashAppImage, ivFlashTimeForCall,
          ivFlashTimeForSOS, ivFlashTimeForSOSIcon, ivNormalMode, ivOffLength, ivOnLength,
          ivSelectFlashingType, ivSilentMode, ivVibrateMode, main, radioGroup, rbContinuous, rbSOS,
          skForUpdateFlashTimeForCall, skForUpdateFlashTimeForSOS, skForUpdateOffLength,
          skForUpdateOnLength, swFlashApp, tvFlashAlertActive, tvFlashApp, tvFlashAppMain,
          tvFlashSpeed, tvFlashTimeBottom, tvFlashTimeForCall, tvFlashTimeForCallText,
          tvFlashTimeForSOS, tvFlashTimeForSOSEnd, tvFlashTimeForSOSText, tvNormalMode,
          tvOffLength, tvOffLengthStartValueText, tvOffLengthText, tvOnLength,
          tvOnLengthStartValueText, tvOnLengthText, tvSelectFlashingType, tvSelectedAppText,
          tvSilentMode, tvVibrateMode, viewContinues, viewOnLength);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name, and it throws Resources.NotFoundException instead if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException; concat joins the fixed prefix and the
    // resource name into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
