/*
 * Binds the layout activity_ledpreview, whose root is a ConstraintLayout: bind casts the root
 * first, then looks up six required children plus the included toolbar in a fixed order and throws
 * a NullPointerException naming the first missing ID. inflate builds the layout, optionally adds
 * it to a parent, then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaroria.flashalert.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LedPreviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Not a child view: bind passes the root itself here, so ledLayout and getRoot() are the same
     * object.
     */
    public final ConstraintLayout ledLayout;

    public final AppCompatImageView ledImage;

    public final AppCompatImageView ledImageFront;

    public final AppCompatImageView previewOn;

    public final HorizontalScrollView scrollText;

    public final ToolbarBinding2 toolbar;

    public final AppCompatTextView movingText;

    public final AppCompatTextView movingTextCenter;

    private LedPreviewBinding(ConstraintLayout rootView, ConstraintLayout ledLayout,
            AppCompatImageView ledImage, AppCompatImageView ledImageFront,
            AppCompatImageView previewOn, HorizontalScrollView scrollText, ToolbarBinding2 toolbar,
            AppCompatTextView movingText, AppCompatTextView movingTextCenter) {
        this.rootView = rootView;
        this.ledLayout = ledLayout;
        this.ledImage = ledImage;
        this.ledImageFront = ledImageFront;
        this.previewOn = previewOn;
        this.scrollText = scrollText;
        this.toolbar = toolbar;
        this.movingText = movingText;
        this.movingTextCenter = movingTextCenter;
    }

    public static LedPreviewBinding bind(View rootView) {
        // The cast is the first step, so a root of another type throws ClassCastException before
        // any lookup runs.
        ConstraintLayout ledlayout = (ConstraintLayout) rootView;
        // i tracks the ID being looked up; for example, if svScrollText is absent, the three image
        // lookups succeed and the message names svScrollText.
        int i = R.id.ivLEDImage;
        AppCompatImageView ivLEDImage = ViewBindings.findChildViewById(rootView, R.id.ivLEDImage);
        if (ivLEDImage != null) {
            i = R.id.ivLEDImageFront;
            AppCompatImageView ivLEDImageFront = ViewBindings.findChildViewById(rootView, R.id.ivLEDImageFront);
            if (ivLEDImageFront != null) {
                i = R.id.ivPreviewOn;
                AppCompatImageView ivPreviewOn = ViewBindings.findChildViewById(rootView, R.id.ivPreviewOn);
                if (ivPreviewOn != null) {
                    i = R.id.svScrollText;
                    HorizontalScrollView svScrollText = ViewBindings.findChildViewById(rootView, R.id.svScrollText);
                    if (svScrollText != null) {
                        i = com.module.R.id.tbMain;
                        View tbMain = ViewBindings.findChildViewById(rootView, com.module.R.id.tbMain);
                        if (tbMain != null) {
                            // The tbMain ID comes from com.module.R, and the found view is wrapped
                            // by ToolbarBinding2.bind before the text views are checked.
                            ToolbarBinding2 toolbar = ToolbarBinding2.bind(tbMain);
                            i = R.id.tvMovingText;
                            AppCompatTextView tvMovingText = ViewBindings.findChildViewById(rootView, R.id.tvMovingText);
                            if (tvMovingText != null) {
                                i = R.id.tvMovingTextCenter;
                                AppCompatTextView tvMovingTextCenter = ViewBindings.findChildViewById(rootView, R.id.tvMovingTextCenter);
                                if (tvMovingTextCenter != null) {
                                    return new LedPreviewBinding((ConstraintLayout) rootView, ledlayout,
                                            ivLEDImage, ivLEDImageFront, ivPreviewOn, svScrollText,
                                            toolbar, tvMovingText, tvMovingTextCenter);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static LedPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LedPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and adds to parent by hand when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ledpreview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
