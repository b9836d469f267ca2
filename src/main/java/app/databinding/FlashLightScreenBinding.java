/*
 * Holds typed references to every required view of the flashlight screen layout, whose root is a
 * RelativeLayout, so screen code can reach them as public final fields instead of repeated
 * lookups. bind looks up each ID under the given root in a fixed order, stops at the first one
 * that is absent and throws a NullPointerException naming it. The ads area and the toolbar are
 * included layouts, so bind finds their root views and passes them to their own binding classes.
 * inflate builds the layout, optionally adds it to a parent and then calls bind; after
 * construction nothing in the instance changes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.quaroria.flashalert.R;
import com.quaroria.flashalert.utils.view.VerticalSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlashLightScreenBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, and the value getRoot returns.
     */
    private final RelativeLayout rootView;

    /**
     * A nested binding over the included view with ID rlAds, not a plain view; its children are
     * reached through this object.
     */
    public final RelativeLayoutBinding adsContainer;

    public final AppCompatImageView bottomBg;

    /**
     * Bound from the view with ID clCompassSensorImage; several field names here differ from their
     * layout IDs, and bind is where each field is paired with its ID.
     */
    public final ConstraintLayout compassSensorContainer;

    public final AppCompatImageView compassEmptyView;

    public final AppCompatTextView compassEmptyTextTop;

    public final Group compassGroup;

    /**
     * Not a separate child: bind passes the root itself here, so contentLayout and getRoot()
     * return the same RelativeLayout.
     */
    public final RelativeLayout contentLayout;

    public final AppCompatImageView djIcon;

    public final AppCompatImageView djImageBg;

    public final AppCompatTextView djText;

    public final VerticalSeekBar djSeekBar;

    public final AppCompatImageView flashIcon;

    public final AppCompatImageView flashImageBg;

    public final AppCompatTextView flashText;

    public final AppCompatImageView movingCompass;

    public final AppCompatImageView movingCompassImage;

    /**
     * Bound from ivMainOffTorchBottom; onTorchBottom, onTorchBottomSupport and torchTop likewise
     * drop the ivMain prefix of their IDs, and toastForTorchText comes from tvShowToastForTorch.
     */
    public final AppCompatImageView offTorchBottom;

    public final AppCompatImageView onTorchBottom;

    public final AppCompatImageView onTorchBottomSupport;

    public final AppCompatImageView torchTop;

    public final AppCompatImageView sosIcon;

    public final AppCompatImageView sosImageBg;

    public final AppCompatTextView sosText;

    /**
     * A nested binding over the view with ID tbMain, an ID that bind takes from com.module.R
     * rather than the app's own R class.
     */
    public final ToolbarBinding2 toolbar;

    public final AppCompatTextView toastForTorchText;

    /**
     * A ConstraintLayout Group bound from groupTorchOn; a Group applies its visibility to the
     * views it references rather than drawing anything itself.
     */
    public final Group torchOnGroup;

    /**
     * Parameter order differs from field declaration order and many parameters share a type, so
     * swapping two image views in a call still compiles; bind must pass its arguments in exactly
     * this order.
     */
    private FlashLightScreenBinding(RelativeLayout rootView,
            ConstraintLayout compassSensorContainer, Group compassGroup, Group torchOnGroup,
            AppCompatImageView bottomBg, AppCompatImageView compassEmptyView,
            AppCompatImageView djImageBg, AppCompatImageView djIcon, AppCompatImageView flashIcon,
            AppCompatImageView flashImageBg, AppCompatImageView offTorchBottom,
            AppCompatImageView onTorchBottom, AppCompatImageView onTorchBottomSupport,
            AppCompatImageView torchTop, AppCompatImageView sosIcon, AppCompatImageView sosImageBg,
            RelativeLayout contentLayout, AppCompatImageView movingCompass,
            AppCompatImageView movingCompassImage, RelativeLayoutBinding adsContainer,
            VerticalSeekBar djSeekBar, ToolbarBinding2 toolbar,
            AppCompatTextView compassEmptyTextTop, AppCompatTextView djText,
            AppCompatTextView flashText, AppCompatTextView sosText,
            AppCompatTextView toastForTorchText) {
        this.rootView = rootView;
        this.compassSensorContainer = compassSensorContainer;
        this.compassGroup = compassGroup;
        this.torchOnGroup = torchOnGroup;
        this.bottomBg = bottomBg;
        this.compassEmptyView = compassEmptyView;
        this.djImageBg = djImageBg;
        this.djIcon = djIcon;
        this.flashIcon = flashIcon;
        this.flashImageBg = flashImageBg;
        this.offTorchBottom = offTorchBottom;
        this.onTorchBottom = onTorchBottom;
        this.onTorchBottomSupport = onTorchBottomSupport;
        this.torchTop = torchTop;
        this.sosIcon = sosIcon;
        this.sosImageBg = sosImageBg;
        this.contentLayout = contentLayout;
        this.movingCompass = movingCompass;
        this.movingCompassImage = movingCompassImage;
        this.adsContainer = adsContainer;
        this.djSeekBar = djSeekBar;
        this.toolbar = toolbar;
        this.compassEmptyTextTop = compassEmptyTextTop;
        this.djText = djText;
        this.flashText = flashText;
        this.sosText = sosText;
        this.toastForTorchText = toastForTorchText;
    }

    /**
     * Finds each required view among the descendants of rootView in the order below; the first
     * lookup that returns null skips all later ones and falls through to the throw at the end.
     * Example: if the layout lacks ivFlashIcon, the seven lookups before it succeed, i then holds
     * R.id.ivFlashIcon, and the exception message names that ID.
     */
    public static FlashLightScreenBinding bind(View rootView) {
        // i always holds the ID about to be looked up, so when control leaves the nested checks it
        // names the view that was missing; each step must set i before its lookup for the message
        // to stay accurate.
        int i = R.id.clCompassSensorImage;
        // Assumes the layout declares this ID with a matching class. A different widget
        // type fails here with ClassCastException rather than with the missing-view message.
        ConstraintLayout clCompassSensorImage = ViewBindings.findChildViewById(rootView, R.id.clCompassSensorImage);
        // Each nested check guards one lookup and has no else branch, so a null at any depth goes
        // straight to the throw.
        if (clCompassSensorImage != null) {
            i = R.id.groupCompass;
            Group groupCompass = ViewBindings.findChildViewById(rootView, R.id.groupCompass);
            if (groupCompass != null) {
                i = R.id.groupTorchOn;
                Group groupTorchOn = ViewBindings.findChildViewById(rootView, R.id.groupTorchOn);
                if (groupTorchOn != null) {
                    i = R.id.ivBottomBg;
                    AppCompatImageView ivBottomBg = ViewBindings.findChildViewById(rootView, R.id.ivBottomBg);
                    if (ivBottomBg != null) {
                        i = R.id.ivCompassEmptyView;
                        AppCompatImageView ivCompassEmptyView = ViewBindings.findChildViewById(rootView, R.id.ivCompassEmptyView);
                        if (ivCompassEmptyView != null) {
                            i = R.id.ivDJImageBg;
                            AppCompatImageView ivDJImageBg = ViewBindings.findChildViewById(rootView, R.id.ivDJImageBg);
                            if (ivDJImageBg != null) {
                                i = R.id.ivDjIcon;
                                AppCompatImageView ivDjIcon = ViewBindings.findChildViewById(rootView, R.id.ivDjIcon);
                                if (ivDjIcon != null) {
                                    i = R.id.ivFlashIcon;
                                    AppCompatImageView ivFlashIcon = ViewBindings.findChildViewById(rootView, R.id.ivFlashIcon);
                                    if (ivFlashIcon != null) {
                                        i = R.id.ivFlashImageBg;
                                        AppCompatImageView ivFlashImageBg = ViewBindings.findChildViewById(rootView, R.id.ivFlashImageBg);
                                        if (ivFlashImageBg != null) {
                                            i = R.id.ivMainOffTorchBottom;
                                            AppCompatImageView ivMainOffTorchBottom = ViewBindings.findChildViewById(rootView, R.id.ivMainOffTorchBottom);
                                            if (ivMainOffTorchBottom != null) {
                                                i = R.id.ivMainOnTorchBottom;
                                                AppCompatImageView ivMainOnTorchBottom = ViewBindings.findChildViewById(rootView, R.id.ivMainOnTorchBottom);
                                                if (ivMainOnTorchBottom != null) {
                                                    i = R.id.ivMainOnTorchBottomSupport;
                                                    AppCompatImageView ivMainOnTorchBottomSupport = ViewBindings.findChildViewById(rootView, R.id.ivMainOnTorchBottomSupport);
                                                    if (ivMainOnTorchBottomSupport != null) {
                                                        i = R.id.ivMainTorchTop;
                                                        AppCompatImageView ivMainTorchTop = ViewBindings.findChildViewById(rootView, R.id.ivMainTorchTop);
                                                        if (ivMainTorchTop != null) {
                                                            i = R.id.ivSOSIcon;
                                                            AppCompatImageView ivSOSIcon = ViewBindings.findChildViewById(rootView, R.id.ivSOSIcon);
                                                            if (ivSOSIcon != null) {
                                                                i = R.id.ivSOSImageBg;
                                                                AppCompatImageView ivSOSImageBg = ViewBindings.findChildViewById(rootView, R.id.ivSOSImageBg);
                                                                if (ivSOSImageBg != null) {
                                                                    // The root cast sits in the middle of the chain: a
                                                                    // root that is not a RelativeLayout throws
                                                                    // ClassCastException here only after the fifteen
                                                                    // lookups above have all succeeded. The cast value
                                                                    // is reused as contentLayout.
                                                                    RelativeLayout root = (RelativeLayout) rootView;
                                                                    i = R.id.movingCompass;
                                                                    AppCompatImageView movingCompass = ViewBindings.findChildViewById(rootView, R.id.movingCompass);
                                                                    if (movingCompass != null) {
                                                                        i = R.id.movingCompassImage;
                                                                        AppCompatImageView movingCompassImage = ViewBindings.findChildViewById(rootView, R.id.movingCompassImage);
                                                                        if (movingCompassImage != null) {
                                                                            i = R.id.rlAds;
                                                                            // The included layout is fetched as a plain View
                                                                            // because only its own binding class holds its
                                                                            // children; RelativeLayoutBinding.bind wraps it
                                                                            // before the next ID is checked.
                                                                            View rlAds = ViewBindings.findChildViewById(rootView, R.id.rlAds);
                                                                            if (rlAds != null) {
                                                                                RelativeLayoutBinding adsContainer = RelativeLayoutBinding.bind(rlAds);
                                                                                i = R.id.sbDj;
                                                                                VerticalSeekBar sbDj = ViewBindings.findChildViewById(rootView, R.id.sbDj);
                                                                                if (sbDj != null) {
                                                                                    i = com.module.R.id.tbMain;
                                                                                    // The toolbar is looked up with an ID from
                                                                                    // com.module.R rather than the app's R; if it is
                                                                                    // missing, getResourceName at the throw resolves
                                                                                    // that ID the same way.
                                                                                    View tbMain = ViewBindings.findChildViewById(rootView, com.module.R.id.tbMain);
                                                                                    if (tbMain != null) {
                                                                                        ToolbarBinding2 toolbar = ToolbarBinding2.bind(tbMain);
                                                                                        i = R.id.tvCompassEmptyTextTop;
                                                                                        AppCompatTextView tvCompassEmptyTextTop = ViewBindings.findChildViewById(rootView, R.id.tvCompassEmptyTextTop);
                                                                                        if (tvCompassEmptyTextTop != null) {
                                                                                            i = R.id.tvDJ;
                                                                                            AppCompatTextView tvDJ = ViewBindings.findChildViewById(rootView, R.id.tvDJ);
                                                                                            if (tvDJ != null) {
                                                                                                i = R.id.tvFlash;
                                                                                                AppCompatTextView tvFlash = ViewBindings.findChildViewById(rootView, R.id.tvFlash);
                                                                                                if (tvFlash != null) {
                                                                                                    i = R.id.tvSOS;
                                                                                                    AppCompatTextView tvSOS = ViewBindings.findChildViewById(rootView, R.id.tvSOS);
                                                                                                    if (tvSOS != null) {
                                                                                                        i = R.id.tvShowToastForTorch;
                                                                                                        AppCompatTextView tvShowToastForTorch = ViewBindings.findChildViewById(rootView, R.id.tvShowToastForTorch);
                                                                                                        if (tvShowToastForTorch != null) {
                                                                                                            // Arguments follow the constructor's order, not the
                                                                                                            // lookup order; root fills the contentLayout slot,
                                                                                                            // so that field is the root view.
                                                                                                            return new FlashLightScreenBinding((RelativeLayout) rootView,
                                                                                                                    clCompassSensorImage, groupCompass, groupTorchOn,
                                                                                                                    ivBottomBg, ivCompassEmptyView, ivDJImageBg, ivDjIcon,
                                                                                                                    ivFlashIcon, ivFlashImageBg, ivMainOffTorchBottom,
                                                                                                                    ivMainOnTorchBottom, ivMainOnTorchBottomSupport,
                                                                                                                    ivMainTorchTop, ivSOSIcon, ivSOSImageBg, root,
                                                                                                                    movingCompass, movingCompassImage, adsContainer,
                                                                                                                    sbDj, toolbar, tvCompassEmptyTextTop, tvDJ, tvFlash,
                                                                                                                    tvSOS, tvShowToastForTorch);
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
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the integer ID in i
        // into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Shortcut with no parent: the root is created without parent layout params and is not
     * attached anywhere.
     */
    public static FlashLightScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FlashLightScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout root itself,
        // while a non-null parent still supplies its layout params; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.activity_flash_light_screen, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws
            // NullPointerException; the view is added before bind runs, so a bind that throws
            // leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the root given to bind, the same object held in contentLayout.
        return this.rootView;
    }
}
