/*
 * Binds the layout activity_flash_on: bind looks up its required views under a RelativeLayout root
 * in a fixed order and stores them in public final fields, throwing a NullPointerException that
 * names the first missing ID. Three children are included layouts (includedFlashOnCall, the ads
 * area and the toolbar), each wrapped in its own binding class. inflate builds the layout,
 * optionally attaches it to a parent, then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.quaroria.flashalert.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlashOnBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayoutBinding adsContainer;

    public final AppCompatImageView blurEffect;

    /**
     * Not a child view: bind passes the root itself here, so contentLayout and getRoot() are the
     * same RelativeLayout.
     */
    public final RelativeLayout contentLayout;

    /**
     * A nested binding over the included view with ID includedFlashOnCall.
     */
    public final FlashAlertBinding includedFlashOnCall;

    /**
     * Bound from swFlashOnIncomingCall; flashOnCallText likewise comes from tvFlashOnIncomingCall.
     */
    public final SwitchCompat flashOnCallSwitch;

    public final AppCompatTextView flashOnCallText;

    public final Group groupStatus;

    public final AppCompatImageView statusImage;

    /**
     * A ConstraintLayout bound from ID ivStatus; statusImage is the separate image view with ID
     * ivStatusImage.
     */
    public final ConstraintLayout statusLayout;

    public final AppCompatTextView statusText;

    public final ToolbarBinding2 toolbar;

    private FlashOnBinding(RelativeLayout rootView, Group groupStatus,
            FlashAlertBinding includedFlashOnCall, AppCompatImageView blurEffect,
            ConstraintLayout statusLayout, AppCompatImageView statusImage,
            RelativeLayout contentLayout, RelativeLayoutBinding adsContainer,
            SwitchCompat flashOnCallSwitch, ToolbarBinding2 toolbar,
            AppCompatTextView flashOnCallText, AppCompatTextView statusText) {
        this.rootView = rootView;
        this.groupStatus = groupStatus;
        this.includedFlashOnCall = includedFlashOnCall;
        this.blurEffect = blurEffect;
        this.statusLayout = statusLayout;
        this.statusImage = statusImage;
        this.contentLayout = contentLayout;
        this.adsContainer = adsContainer;
        this.flashOnCallSwitch = flashOnCallSwitch;
        this.toolbar = toolbar;
        this.flashOnCallText = flashOnCallText;
        this.statusText = statusText;
    }

    /**
     * i holds the ID about to be looked up; for example, if the layout lacks ivBlurEffect,
     * groupStatus and includedFlashOnCall are found and bound first, and the message names
     * ivBlurEffect.
     */
    public static FlashOnBinding bind(View rootView) {
        int i = R.id.groupStatus;
        Group groupStatus = ViewBindings.findChildViewById(rootView, R.id.groupStatus);
        if (groupStatus != null) {
            i = R.id.includedFlashOnCall;
            View includedFlashOnCall = ViewBindings.findChildViewById(rootView, R.id.includedFlashOnCall);
            if (includedFlashOnCall != null) {
                // The included view is bound right after it is found, before the remaining
                // lookups, so its binding runs even when a later ID turns out to be missing.
                FlashAlertBinding binding_includedFlashOnCall = FlashAlertBinding.bind(includedFlashOnCall);
                i = R.id.ivBlurEffect;
                AppCompatImageView ivBlurEffect = ViewBindings.findChildViewById(rootView, R.id.ivBlurEffect);
                if (ivBlurEffect != null) {
                    i = R.id.ivStatus;
                    ConstraintLayout ivStatus = ViewBindings.findChildViewById(rootView, R.id.ivStatus);
                    if (ivStatus != null) {
                        i = R.id.ivStatusImage;
                        AppCompatImageView ivStatusImage = ViewBindings.findChildViewById(rootView, R.id.ivStatusImage);
                        if (ivStatusImage != null) {
                            // The root cast runs only after the first five lookups succeed; a root
                            // of another type throws ClassCastException here, and the cast value
                            // becomes contentLayout.
                            RelativeLayout root = (RelativeLayout) rootView;
                            i = R.id.rlAds;
                            View rlAds = ViewBindings.findChildViewById(rootView, R.id.rlAds);
                            if (rlAds != null) {
                                RelativeLayoutBinding adsContainer = RelativeLayoutBinding.bind(rlAds);
                                i = R.id.swFlashOnIncomingCall;
                                SwitchCompat swFlashOnIncomingCall = ViewBindings.findChildViewById(rootView, R.id.swFlashOnIncomingCall);
                                if (swFlashOnIncomingCall != null) {
                                    i = com.module.R.id.tbMain;
                                    View tbMain = ViewBindings.findChildViewById(rootView, com.module.R.id.tbMain);
                                    if (tbMain != null) {
                                        ToolbarBinding2 toolbar = ToolbarBinding2.bind(tbMain);
                                        i = R.id.tvFlashOnIncomingCall;
                                        AppCompatTextView tvFlashOnIncomingCall = ViewBindings.findChildViewById(rootView, R.id.tvFlashOnIncomingCall);
                                        if (tvFlashOnIncomingCall != null) {
                                            i = R.id.tvStatus;
                                            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
                                            if (tvStatus != null) {
                                                // Arguments follow the constructor order, which
                                                // differs from the lookup order; statusLayout
                                                // receives ivStatus and contentLayout receives root.
                                                return new FlashOnBinding((RelativeLayout) rootView, groupStatus,
                                                        binding_includedFlashOnCall, ivBlurEffect, ivStatus, ivStatusImage,
                                                        root, adsContainer, swFlashOnIncomingCall, toolbar, tvFlashOnIncomingCall,
                                                        tvStatus);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static FlashOnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FlashOnBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false and attaching is done by hand; with attachToParent true a
        // null parent throws at addView, and the view stays attached if bind then throws.
        View root = inflater.inflate(R.layout.activity_flash_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
