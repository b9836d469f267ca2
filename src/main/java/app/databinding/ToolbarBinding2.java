/*
 * Wraps a back-arrow toolbar that has already been inflated. bind finds ivSetting, ivLed and
 * tvTitle, in that order, under the ConstraintLayout root and builds the binding from them. There
 * is no inflate method, so the view must exist before bind is called. Two of the five public view
 * fields are aliases filled in by the constructor rather than looked up.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaroria.flashalert.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for layout_toolbar2, the back-arrow toolbar of the flashlight, LED and
 * flash-on screens. toolbarContainer is the root itself, and txtTitle is tvTitle again.
 */
public final class ToolbarBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout toolbarContainer;

    public final AppCompatImageView ivSetting;

    public final AppCompatImageView ivLed;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView txtTitle;

    private ToolbarBinding2(ConstraintLayout rootView, AppCompatImageView ivSetting,
            AppCompatImageView ivLed, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.toolbarContainer = rootView;
        this.ivSetting = ivSetting;
        this.ivLed = ivLed;
        this.tvTitle = tvTitle;
        this.txtTitle = tvTitle;
    }

    public static ToolbarBinding2 bind(View rootView) {
        // i tracks the lookup in progress and starts as ivSetting's ID, so whichever lookup first
        // returns null is the one named in the exception. The nested ifs do the job that the
        // labelled blocks do in the other bindings.
        int i = R.id.ivSetting;
        AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, R.id.ivSetting);
        if (ivSetting != null) {
            i = R.id.ivLed;
            AppCompatImageView ivLed = ViewBindings.findChildViewById(rootView, R.id.ivLed);
            if (ivLed != null) {
                i = R.id.tvTitle;
                AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                if (tvTitle != null) {
                    // The cast requires a ConstraintLayout root; another root type throws
                    // ClassCastException.
                    return new ToolbarBinding2((ConstraintLayout) rootView, ivSetting, ivLed, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
