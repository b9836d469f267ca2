/*
 * Binds the time-picker dialog layout to typed fields. inflate loads
 * R.layout.dialog_for_time_picker and hands its root to bind. bind looks up each required child by
 * id, then either builds the holder or throws naming the first missing id. The holder only stores
 * references, and callers read its public fields to reach the two buttons, the TickerTime ticker,
 * the two dot texts, the error and title texts and the divider line.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.flashalert.R;
import com.quaroria.flashalert.tickerfortime.ui.TickerTime;

public final class DialogForTimePickerBinding implements ViewBinding {
  /**
   * This is the same object as layout, and getRoot returns it so the caller can show the whole
   * dialog tree.
   */
  @NonNull
  private final RelativeLayout rootView;

    public final androidx.appcompat.widget.AppCompatButton doneButton;

    public final androidx.appcompat.widget.AppCompatButton previewsButton;

  @NonNull
  public final RelativeLayout layout;

    public final TickerTime ticker;

    public final androidx.appcompat.widget.AppCompatTextView firstDot;

    public final androidx.appcompat.widget.AppCompatTextView secondDot;

    public final androidx.appcompat.widget.AppCompatTextView showErrorText;

    public final androidx.appcompat.widget.AppCompatTextView titleOfDatePicker;

  @NonNull
  public final View lineRateApp;

  private DialogForTimePickerBinding(@NonNull RelativeLayout rootView, androidx.appcompat.widget.AppCompatButton doneButton,
                                     androidx.appcompat.widget.AppCompatButton previewsButton, @NonNull RelativeLayout layout, TickerTime ticker,
                                     androidx.appcompat.widget.AppCompatTextView firstDot, androidx.appcompat.widget.AppCompatTextView secondDot, androidx.appcompat.widget.AppCompatTextView showErrorText, androidx.appcompat.widget.AppCompatTextView titleOfDatePicker,
                                     @NonNull View lineRateApp) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.previewsButton = previewsButton;
    this.layout = layout;
    this.ticker = ticker;
    this.firstDot = firstDot;
    this.secondDot = secondDot;
    this.showErrorText = showErrorText;
    this.titleOfDatePicker = titleOfDatePicker;
    this.lineRateApp = lineRateApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DialogForTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // instead of the layout root. The parent only supplies layout params here, and attaching is
    // done below so bind always receives the dialog's own root.
    View root = inflater.inflate(R.layout.dialog_for_time_picker, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForTimePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup stores its id before searching and breaks out of this block on null. The code
    // after the block therefore runs only on failure and reports the first id, in this order, that
    // was not found.
    missingId: {
      id = R.id.ivDone;
      androidx.appcompat.widget.AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.ivPreviews;
      androidx.appcompat.widget.AppCompatButton previewsButton = ViewBindings.findChildViewById(rootView, id);
      if (previewsButton == null) {
        break missingId;
      }

      // The root itself becomes the layout field. A root that is not a RelativeLayout fails here
      // with a ClassCastException rather than the missing-view exception.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.ticker;
      TickerTime ticker = ViewBindings.findChildViewById(rootView, id);
      if (ticker == null) {
        break missingId;
      }

      id = R.id.tvFirstDot;
      androidx.appcompat.widget.AppCompatTextView firstDot = ViewBindings.findChildViewById(rootView, id);
      if (firstDot == null) {
        break missingId;
      }

      id = R.id.tvSecondDot;
      androidx.appcompat.widget.AppCompatTextView secondDot = ViewBindings.findChildViewById(rootView, id);
      if (secondDot == null) {
        break missingId;
      }

      id = R.id.tvShowError;
      androidx.appcompat.widget.AppCompatTextView showErrorText = ViewBindings.findChildViewById(rootView, id);
      if (showErrorText == null) {
        break missingId;
      }

      id = R.id.tvTitleOfDatePicker;
      androidx.appcompat.widget.AppCompatTextView titleOfDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (titleOfDatePicker == null) {
        break missingId;
      }

      id = R.id.viewLineRateApp;
      View lineRateApp = ViewBindings.findChildViewById(rootView, id);
      if (lineRateApp == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view.
      return new DialogForTimePickerBinding((RelativeLayout) rootView, doneButton, previewsButton,
          layout, ticker, firstDot, secondDot, showErrorText, titleOfDatePicker, lineRateApp);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
