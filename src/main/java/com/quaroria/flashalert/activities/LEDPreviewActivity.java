/*
 * Shows a full-screen LED-style preview of scrolling text, configured entirely by intent extras:
 * text, size, font, text and background colours, direction and speed. onCreate runs init, which
 * applies each extra to two text views: movingText, which scrolls, and movingTextCenter, a static
 * centred copy. init then picks an animation from the direction extra. A post on movingText
 * repeats that choice after layout and switches which of the two views is visible. The single
 * animator field is shared by the start and stop methods, and each start cancels the previous
 * scroll first; a tap on the close control or the front image leaves the screen.
 */
package com.quaroria.flashalert.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.common.module.utils.CommonUtilsKt;
import com.quaroria.flashalert.R;

import app.databinding.LedPreviewBinding;

import interfaces.ActivityCallback;

import kotlin.jvm.internal.Intrinsics;

public final class LEDPreviewActivity extends BaseActivity<LedPreviewBinding> implements ActivityCallback, View.OnClickListener {

    /**
     * The scroll now driving movingText, or null before the first start; each start cancels the
     * old one and replaces it, and stopAnimation cancels it.
     */
    private ObjectAnimator animator;

    /**
     * Gives the base class the singleton that inflates the LED preview layout binding.
     */
    public LEDPreviewActivity() {
        super(LedPreviewBindingInflater.INSTANCE);
    }

    @Override
    protected ActivityCallback getActivityCallback() {
        return this;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Text, size and font are set before any scroll starts, but in onCreate the view is not yet
     * laid out, so getWidth() is 0 and a scroll started here ends at translationX 0; the posted
     * update later restarts it with the measured width.
     */
    private void init() {
        setUpScreen();
        setupListeners();
        applyTextSize();
        applyTextAndDirection();
        applyFontStyle();
        scheduleDirectionUpdate();
        applyColors();
        getBinding().ledImageFront.setOnClickListener(this);

        // String.valueOf turns a missing extra into the text "null" rather than a null reference;
        // a value matching none of the three direction strings starts and stops nothing.
        String direction = String.valueOf(getIntent().getStringExtra("FINAL_DIRECTION"));

        if (Intrinsics.areEqual(direction, getString(R.string.left))) {
            startLeftAnimation();
        } else if (Intrinsics.areEqual(direction, getString(R.string.right))) {
            startRightAnimation();
        } else if (Intrinsics.areEqual(direction, getString(R.string.stop))) {
            stopAnimation();
        }
    }

    private final void applyColors() {
        int textColor = getIntent().getIntExtra("FINAL_TEXT_COLOR", Color.GREEN);

        // An extra of 0 (fully transparent) is treated like a missing one, so the text falls back
        // to green and, below, the background to black.
        if (textColor == 0) {
            getBinding().movingText.setTextColor(Color.GREEN);
            getBinding().movingTextCenter.setTextColor(Color.GREEN);
        } else {
            getBinding().movingText.setTextColor(textColor);
            getBinding().movingTextCenter.setTextColor(textColor);
        }

        int backgroundColor = getIntent().getIntExtra("FINAL_BACK_GROUND_COLOR", Color.BLACK);

        if (backgroundColor == 0) {
            getBinding().ledImage.setBackgroundColor(Color.BLACK);
        } else {
            getBinding().ledImage.setBackgroundColor(backgroundColor);
        }
    }

    // Posted so the text view has been laid out and its width is known.
    private void scheduleDirectionUpdate() {
        AppCompatTextView movingText = getBinding().movingText;
        LEDPreviewActivity activity = this;
        movingText.post(() -> updateDirectionVisibility(activity));
    }

    /**
     * Runs from the posted Runnable after layout: stop shows only the centred static copy, left or
     * right shows only the scrolling copy, and any other direction leaves visibility as the layout
     * set it.
     */
    private static final void updateDirectionVisibility(LEDPreviewActivity activity) {
        String direction = String.valueOf(activity.getIntent().getStringExtra("FINAL_DIRECTION"));
        if (Intrinsics.areEqual(direction, activity.getString(R.string.stop))) {
            activity.stopAnimation();
            activity.getBinding().movingText.setVisibility(View.GONE);
            activity.getBinding().movingTextCenter.setVisibility(View.VISIBLE);
        } else if (Intrinsics.areEqual(direction, activity.getString(R.string.left))) {
            activity.startLeftAnimation();
            activity.getBinding().movingText.setVisibility(View.VISIBLE);
            activity.getBinding().movingTextCenter.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(direction, activity.getString(R.string.right))) {
            activity.startRightAnimation();
            activity.getBinding().movingText.setVisibility(View.VISIBLE);
            activity.getBinding().movingTextCenter.setVisibility(View.GONE);
        }
    }

    private final void applyTextSize() {
        // The extra is multiplied by 4, then divided by scaledDensity and set in SP units (unit
        // 2), so the final size is that many pixels: the default 24 gives 96 px on any screen.
        int textSize = getIntent().getIntExtra("FINAL_TEXT_SIZE", 24) * 4;
        getBinding().movingText.setTextSize(2, (float) textSize / getResources().getDisplayMetrics().scaledDensity);
        getBinding().movingTextCenter.setTextSize(2, (float) textSize / getResources().getDisplayMetrics().scaledDensity);
    }

    private final void applyFontStyle() {
        int style = getIntent().getIntExtra("FINAL_FONT_STYLE", 1);
        // Style numbers are 1-based: 1 (the default) selects the first font and 5 the last; a
        // value outside 1 to 5 makes the array access throw.
        Integer[] fontRes = new Integer[]{
                R.font.semibold, R.font.baloo2, R.font.vt,
                R.font.jersey, R.font.zcool
        };

        getBinding().movingText.setTypeface(ResourcesCompat.getFont(this, fontRes[style - 1]));
        getBinding().movingTextCenter.setTypeface(ResourcesCompat.getFont(this, fontRes[style - 1]));
    }

    @Override
    public void onComplete() {

    }

    /**
     * The back press goes through the dispatcher so registered callbacks run; finish() then closes
     * the screen even if a callback handled the press without finishing.
     */
    private final void exitOnPreviewOn() {
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    private final void setupListeners() {
        getBinding().previewOn.setOnClickListener(this);
    }

    private final void applyTextAndDirection() {
        String text = getIntent().getStringExtra("FINAL_TEXT");

        getBinding().movingText.setText(text);
        getBinding().movingTextCenter.setText(text);

        String direction = String.valueOf(getIntent().getStringExtra("FINAL_DIRECTION"));
        if (Intrinsics.areEqual(direction, getString(R.string.left))) {
            startLeftAnimation();
        } else if (Intrinsics.areEqual(direction, getString(R.string.right))) {
            startRightAnimation();
        } else if (Intrinsics.areEqual(direction, getString(R.string.stop))) {
            stopAnimation();
        }
    }

    private final void startLeftAnimation() {
        // A scroll started earlier is cancelled, so only this one drives translationX.
        stopAnimation();
        // The text starts at startX and scrolls until it is one text width past the left edge;
        // each infinite repeat restarts from startX.
        float startX = CommonUtilsKt.getSCREEN_HEIGHT();
        float endX = -getBinding().movingText.getWidth();
        // Speed is a long extra used as a float. For example, startX 2000, width 500 and speed 100
        // give (2000 + 500) / 100 * 1000 = 25000 ms; a speed of 0 makes the quotient infinite, and
        // the cast turns that into Long.MAX_VALUE.
        float speed = getIntent().getLongExtra("FINAL_DURATION", 100L);
        // Duration grows with the distance travelled and shrinks with the chosen speed
        long duration = (long) ((startX - endX) / speed * 1000);

        this.animator = ObjectAnimator.ofFloat(getBinding().movingText, "translationX", startX, endX);
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.setDuration(duration);
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        ObjectAnimator objectAnimator2 = this.animator;
        if (objectAnimator2 != null) {
            objectAnimator2.start();
        }
    }

    /**
     * Mirror of startLeftAnimation with the same distance and duration, but the animator runs from
     * minus the text width up to startX, so the text moves rightwards.
     */
    private final void startRightAnimation() {
        stopAnimation();
        float startX = CommonUtilsKt.getSCREEN_HEIGHT();
        float endX = -getBinding().movingText.getWidth();
        float speed = getIntent().getLongExtra("FINAL_DURATION", 100L);
        long duration = (long) ((startX - endX) / speed * 1000);

        this.animator = ObjectAnimator.ofFloat(getBinding().movingText, "translationX", endX, startX);
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.setDuration(duration);
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        ObjectAnimator objectAnimator2 = this.animator;
        if (objectAnimator2 != null) {
            objectAnimator2.start();
        }
    }

    /**
     * Cancelling leaves the field set; translationX is reset to 0 so the text returns to its
     * laid-out position instead of freezing mid-scroll.
     */
    private final void stopAnimation() {
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        getBinding().movingText.setTranslationX(0.0f);
    }

    @Override
    public void onClick(View v) {

        // The close control and a tap on the preview close the screen; clicks from other views do
        // nothing.
        if (v != null && (v.getId() == R.id.ivPreviewOn || v.getId() == R.id.ivLEDImageFront)) {
            exitOnPreviewOn();
            return;
        }
    }
}
