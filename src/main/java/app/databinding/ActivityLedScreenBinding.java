/*
 * Wraps the activity_led_screen layout in typed view references. inflate builds the view tree from
 * that layout and hands its root to bind, which wraps it. The private constructor then looks up
 * every child view through find, in field order. Two views are passed on to ToolbarBinding2 and
 * RelativeLayoutBinding and kept as those binding objects, not as plain views. After construction
 * every reference is final, so reading a field needs no further lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaroria.flashalert.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for activity_led_screen. Only bind builds it, and bind fails with the
 * name of the first missing view, so no field is ever null.
 */
public final class ActivityLedScreenBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so the ViewBinding contract returns the same
     * LinearLayout the children were found under.
     */
    private final LinearLayout rootView;

    /**
     * This toolbar and the ad container below are held as binding objects built from the found
     * view, so their inner views are reached through those objects.
     */
    public final ToolbarBinding2 toolbarLedScreen;

    public final RelativeLayoutBinding adContainer;

    public final LinearLayout layoutMain;

    public final FrameLayout scrollerScreen;

    public final AppCompatTextView tvScroll;

    public final AppCompatTextView tvScrollEdit;

    public final AppCompatEditText edtCustomText;

    public final AppCompatTextView tvText1;

    public final AppCompatTextView tvText2;

    public final AppCompatTextView tvText3;

    public final AppCompatTextView tvText4;

    public final AppCompatTextView tvText5;

    public final AppCompatTextView tvTextSize1;

    public final AppCompatTextView tvTextSize2;

    public final AppCompatTextView tvTextSize3;

    public final AppCompatTextView tvTextSize4;

    public final AppCompatTextView tvTextSize5;

    public final AppCompatTextView tvScrollLeft;

    public final AppCompatTextView tvStop;

    public final AppCompatTextView tvScrollRight;

    public final AppCompatTextView tvSpeed;

    public final ConstraintLayout clSpeed;

    public final AppCompatSeekBar seekBarLeftSpeed;

    public final AppCompatSeekBar seekBarRightSpeed;

    /**
     * ivColor1 through ivColor10 and ivTextColorPicker are separate fields with no array behind
     * them, so an eleventh text colour swatch needs both a new field and a new lookup in the
     * constructor.
     */
    public final AppCompatImageView ivColor1;

    public final AppCompatImageView ivColor2;

    public final AppCompatImageView ivColor3;

    public final AppCompatImageView ivColor4;

    public final AppCompatImageView ivColor5;

    public final AppCompatImageView ivColor6;

    public final AppCompatImageView ivColor7;

    public final AppCompatImageView ivColor8;

    public final AppCompatImageView ivColor9;

    public final AppCompatImageView ivColor10;

    public final AppCompatImageView ivTextColorPicker;

    /**
     * The background swatches follow the same pattern: ten numbered fields plus a separate picker
     * view.
     */
    public final AppCompatImageView ivBackgroundColor1;

    public final AppCompatImageView ivBackgroundColor2;

    public final AppCompatImageView ivBackgroundColor3;

    public final AppCompatImageView ivBackgroundColor4;

    public final AppCompatImageView ivBackgroundColor5;

    public final AppCompatImageView ivBackgroundColor6;

    public final AppCompatImageView ivBackgroundColor7;

    public final AppCompatImageView ivBackgroundColor8;

    public final AppCompatImageView ivBackgroundColor9;

    public final AppCompatImageView ivBackgroundColor10;

    public final AppCompatImageView ivBackgroundColorPicker;

    public final AppCompatImageView ivPreviewOff;

    /**
     * Each lookup either returns a view or throws. A view of the wrong type under a known ID fails
     * its cast with ClassCastException instead of the NullPointerException from find.
     */
    private ActivityLedScreenBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The view under this ID goes straight to ToolbarBinding2.bind, so a missing ID stops
        // construction before any later field is assigned.
        this.toolbarLedScreen = ToolbarBinding2.bind(find(rootView, R.id.toolbarLedScreen));
        this.adContainer = RelativeLayoutBinding.bind(find(rootView, R.id.adContainer));
        this.layoutMain = (LinearLayout) find(rootView, R.id.layoutMain);
        this.scrollerScreen = (FrameLayout) find(rootView, R.id.scrollerScreen);
        this.tvScroll = (AppCompatTextView) find(rootView, R.id.tvScroll);
        this.tvScrollEdit = (AppCompatTextView) find(rootView, R.id.tvScrollEdit);
        this.edtCustomText = (AppCompatEditText) find(rootView, R.id.edtCustomText);
        this.tvText1 = (AppCompatTextView) find(rootView, R.id.tvText1);
        this.tvText2 = (AppCompatTextView) find(rootView, R.id.tvText2);
        this.tvText3 = (AppCompatTextView) find(rootView, R.id.tvText3);
        this.tvText4 = (AppCompatTextView) find(rootView, R.id.tvText4);
        this.tvText5 = (AppCompatTextView) find(rootView, R.id.tvText5);
        this.tvTextSize1 = (AppCompatTextView) find(rootView, R.id.tvTextSize1);
        this.tvTextSize2 = (AppCompatTextView) find(rootView, R.id.tvTextSize2);
        this.tvTextSize3 = (AppCompatTextView) find(rootView, R.id.tvTextSize3);
        this.tvTextSize4 = (AppCompatTextView) find(rootView, R.id.tvTextSize4);
        this.tvTextSize5 = (AppCompatTextView) find(rootView, R.id.tvTextSize5);
        this.tvScrollLeft = (AppCompatTextView) find(rootView, R.id.tvScrollLeft);
        this.tvStop = (AppCompatTextView) find(rootView, R.id.tvStop);
        this.tvScrollRight = (AppCompatTextView) find(rootView, R.id.tvScrollRight);
        this.tvSpeed = (AppCompatTextView) find(rootView, R.id.tvSpeed);
        this.clSpeed = (ConstraintLayout) find(rootView, R.id.clSpeed);
        this.seekBarLeftSpeed = (AppCompatSeekBar) find(rootView, R.id.seekBarLeftSpeed);
        this.seekBarRightSpeed = (AppCompatSeekBar) find(rootView, R.id.seekBarRightSpeed);
        this.ivColor1 = (AppCompatImageView) find(rootView, R.id.ivColor1);
        this.ivColor2 = (AppCompatImageView) find(rootView, R.id.ivColor2);
        this.ivColor3 = (AppCompatImageView) find(rootView, R.id.ivColor3);
        this.ivColor4 = (AppCompatImageView) find(rootView, R.id.ivColor4);
        this.ivColor5 = (AppCompatImageView) find(rootView, R.id.ivColor5);
        this.ivColor6 = (AppCompatImageView) find(rootView, R.id.ivColor6);
        this.ivColor7 = (AppCompatImageView) find(rootView, R.id.ivColor7);
        this.ivColor8 = (AppCompatImageView) find(rootView, R.id.ivColor8);
        this.ivColor9 = (AppCompatImageView) find(rootView, R.id.ivColor9);
        this.ivColor10 = (AppCompatImageView) find(rootView, R.id.ivColor10);
        this.ivTextColorPicker = (AppCompatImageView) find(rootView, R.id.ivTextColorPicker);
        this.ivBackgroundColor1 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor1);
        this.ivBackgroundColor2 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor2);
        this.ivBackgroundColor3 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor3);
        this.ivBackgroundColor4 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor4);
        this.ivBackgroundColor5 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor5);
        this.ivBackgroundColor6 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor6);
        this.ivBackgroundColor7 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor7);
        this.ivBackgroundColor8 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor8);
        this.ivBackgroundColor9 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor9);
        this.ivBackgroundColor10 = (AppCompatImageView) find(rootView, R.id.ivBackgroundColor10);
        this.ivBackgroundColorPicker = (AppCompatImageView) find(rootView, R.id.ivBackgroundColorPicker);
        this.ivPreviewOff = (AppCompatImageView) find(rootView, R.id.ivPreviewOff);
    }

    /**
     * ViewBindings searches only the children of rootView, one subtree at a time, so a match on
     * rootView itself is never returned. A null result becomes a NullPointerException carrying the
     * full resource name (package, type and entry) of the ID.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * The cast requires a LinearLayout root; any other root type throws ClassCastException before
     * a single child is looked up.
     */
    public static ActivityLedScreenBinding bind(View rootView) {
        return new ActivityLedScreenBinding((LinearLayout) rootView);
    }

    /**
     * The layout is inflated with a null parent, so the root's own layout attributes are not
     * turned into layout params. The caller must attach the returned root itself, for example with
     * setContentView.
     */
    public static ActivityLedScreenBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_led_screen, null, false);
        return bind(root);
    }

    /**
     * Returns the same LinearLayout that was passed to bind, not a copy.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
