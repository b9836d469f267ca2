/*
 * Drives an LED-sign editor screen. The user types text, then picks one of five fonts, one of five
 * sizes, one of ten text and ten background swatches or a custom colour from a dialog, and left,
 * stop or right scrolling. Every choice is written both to the views and to fields, and
 * openPreview later sends those fields to LEDPreviewActivity as extras. Scrolling is an endlessly
 * repeating ObjectAnimator on tvScroll's translationX; when stopped, a static copy, tvScrollEdit,
 * is shown instead. currentDirection holds the localized left, stop or right string, and
 * applyCurrentDirection reads it to restart the animation whenever text, font or size changes the
 * text's width.
 */
package com.quaroria.flashalert.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.common.module.utils.CommonUtilsKt;
import com.quaroria.flashalert.R;
import app.databinding.ActivityLedScreenBinding;

import dialogs.ColorPickerDialog;

import interfaces.ActivityCallback;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

import app.ui.dialog.AdHelper;
import app.ui.dialog.AppUtils;

/**
 * Acts as its own click handler, colour-picker listener and BaseActivity callback, so every
 * control goes through onClick and every dialog result goes through onColorPicked.
 */
public final class LEDScreenActivity extends BaseActivity<ActivityLedScreenBinding> implements ActivityCallback,
        View.OnClickListener, ColorPickerDialog.OnColorPickedListener {

    /**
     * Text size in sp; it is 40 at start and setTextSizeOption only ever sets it to one of 40, 50,
     * 60, 70 or 80.
     */
    private int textSize = 40;
    private String currentText = "Hello";
    /**
     * Once a mode has run, holds the value of R.string.left, stop or right, and is compared with
     * equals against those resources. Before that it holds the literal "Stop", which
     * applyCurrentDirection matches only if R.string.stop reads the same.
     */
    private String currentDirection = "Stop";
    /**
     * 1-based index into the five fonts listed in setFontStyle.
     */
    private int currentFontStyle = 1;
    private int currentTextColor = Color.GREEN;
    private int currentBackgroundColor = Color.BLACK;
    /**
     * Last scroll animation started; null until the first scroll, and cancelled by stopScroll
     * before a new one replaces it.
     */
    private ObjectAnimator animator;
    /**
     * Speed sent to the preview; startLeftScroll or startRightScroll sets it to the matching
     * side's speed, and it stays 0 until either runs.
     */
    private long currentScrollSpeed = 0L;
    /**
     * Scroll speeds in distance units per second. The seek bars set them to (progress + 1) * 100,
     * so progress 0 gives 100 and progress 4 gives 500.
     */
    private long leftScrollSpeed = 100;
    private long rightScrollSpeed = 100;

    public LEDScreenActivity() {
        // Passes the shared inflater that produces this screen's ActivityLedScreenBinding.
        super(LedScreenInflater.INSTANCE);
    }

    @Override
    protected ActivityCallback getActivityCallback() {
        // The activity itself is the callback, so onComplete below handles it.
        return this;
    }

    @Override
    protected boolean isBannerEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void setTitleText() {
        getBinding().toolbarLedScreen.txtTitle.setText(getString(R.string.led_screen));
    }

    /**
     * The tint resets must run before any swatch is selected, because selectTextColor gives
     * unselected swatches back the filter they already had.
     */
    private void init() {
        setUpScreen();
        setTitleText();
        setClickListeners();
        setupTextWatcher();
        resetTextFilters();
        resetBackgroundFilters();

        // hide scroller text
        getBinding().tvScrollEdit.setVisibility(View.VISIBLE);
        // Static edit view shown and scrolling view gone, matching the initial stop state.
        getBinding().tvScroll.setVisibility(View.GONE);

        setupBanner();
    }

    private void setupBanner() {
        AdHelper.showBanner(this, getBinding().adContainer.content);
    }

    /**
     * Registers this activity for every tappable control, including layoutMain, so a tap on empty
     * space also reaches onClick and hides the keyboard.
     */
    private void setClickListeners() {
        getBinding().toolbarLedScreen.ivSetting.setOnClickListener(this);
        getBinding().ivTextColorPicker.setOnClickListener(this);
        getBinding().edtCustomText.setOnClickListener(this);
        getBinding().ivTextColorPicker.setOnClickListener(this);
        getBinding().tvScrollLeft.setOnClickListener(this);
        getBinding().tvStop.setOnClickListener(this);
        getBinding().tvScrollRight.setOnClickListener(this);
        getBinding().tvText1.setOnClickListener(this);
        getBinding().tvText2.setOnClickListener(this);
        getBinding().tvText3.setOnClickListener(this);
        getBinding().tvText4.setOnClickListener(this);
        getBinding().tvText5.setOnClickListener(this);
        getBinding().tvTextSize1.setOnClickListener(this);
        getBinding().tvTextSize2.setOnClickListener(this);
        getBinding().tvTextSize3.setOnClickListener(this);
        getBinding().tvTextSize4.setOnClickListener(this);
        getBinding().tvTextSize5.setOnClickListener(this);
        getBinding().ivColor1.setOnClickListener(this);
        getBinding().ivColor2.setOnClickListener(this);
        getBinding().ivColor3.setOnClickListener(this);
        getBinding().ivColor4.setOnClickListener(this);
        getBinding().ivColor5.setOnClickListener(this);
        getBinding().ivColor6.setOnClickListener(this);
        getBinding().ivColor7.setOnClickListener(this);
        getBinding().ivColor8.setOnClickListener(this);
        getBinding().ivColor9.setOnClickListener(this);
        getBinding().ivColor10.setOnClickListener(this);
        getBinding().ivBackgroundColor1.setOnClickListener(this);
        getBinding().ivBackgroundColor2.setOnClickListener(this);
        getBinding().ivBackgroundColor3.setOnClickListener(this);
        getBinding().ivBackgroundColor4.setOnClickListener(this);
        getBinding().ivBackgroundColor5.setOnClickListener(this);
        getBinding().ivBackgroundColor6.setOnClickListener(this);
        getBinding().ivBackgroundColor7.setOnClickListener(this);
        getBinding().ivBackgroundColor8.setOnClickListener(this);
        getBinding().ivBackgroundColor9.setOnClickListener(this);
        getBinding().ivBackgroundColor10.setOnClickListener(this);
        getBinding().layoutMain.setOnClickListener(this);
        getBinding().ivBackgroundColorPicker.setOnClickListener(this);
        getBinding().ivPreviewOff.setOnClickListener(this);
    }

    @Override
    public void onComplete() {
        // Requests the banner again each time the callback fires.
        setupBanner();
    }

    private void setCustomText(String customText) {
        currentText = customText;
    }

    /**
     * Tints the ten background swatches. The order must match backgroundColors in
     * selectBackgroundColor, so that each swatch shows the colour it applies.
     */
    private void resetBackgroundFilters() {
        getBinding().ivBackgroundColor1.setColorFilter(Color.BLACK);
        getBinding().ivBackgroundColor2.setColorFilter(Color.DKGRAY);
        getBinding().ivBackgroundColor3.setColorFilter(Color.YELLOW);
        getBinding().ivBackgroundColor4.setColorFilter(Color.CYAN);
        getBinding().ivBackgroundColor5.setColorFilter(Color.RED);
        getBinding().ivBackgroundColor6.setColorFilter(Color.MAGENTA);
        getBinding().ivBackgroundColor7.setColorFilter(Color.BLUE);
        getBinding().ivBackgroundColor8.setColorFilter(Color.GRAY);
        getBinding().ivBackgroundColor9.setColorFilter(Color.GREEN);
        getBinding().ivBackgroundColor10.setColorFilter(Color.RED);
    }

    /**
     * Tints the ten text swatches. The order must match textColors in selectTextColor, so that
     * each swatch shows the colour it applies.
     */
    private void resetTextFilters() {
        getBinding().ivColor1.setColorFilter(Color.GREEN);
        getBinding().ivColor2.setColorFilter(Color.DKGRAY);
        getBinding().ivColor3.setColorFilter(Color.BLUE);
        getBinding().ivColor4.setColorFilter(Color.GRAY);
        getBinding().ivColor5.setColorFilter(Color.RED);
        getBinding().ivColor6.setColorFilter(Color.MAGENTA);
        getBinding().ivColor7.setColorFilter(Color.YELLOW);
        getBinding().ivColor8.setColorFilter(Color.CYAN);
        getBinding().ivColor9.setColorFilter(Color.BLACK);
        getBinding().ivColor10.setColorFilter(Color.LTGRAY);
    }

    /**
     * selectedFont is 1-based and must be 1 to 5, since fonts[selectedFont - 1] is indexed without
     * a check. Example: 3 applies R.font.vt to both text views and highlights tvText3.
     */
    private void setFontStyle(int selectedFont) {
        currentFontStyle = selectedFont;
        int[] fonts = {
                R.font.semibold,
                R.font.baloo2,
                R.font.vt,
                R.font.jersey,
                R.font.zcool
        };
        AppCompatTextView[] fontStyleViews = {
                getBinding().tvText1,
                getBinding().tvText2,
                getBinding().tvText3,
                getBinding().tvText4,
                getBinding().tvText5
        };
        getBinding().tvScroll.setTypeface(ResourcesCompat.getFont(this, fonts[selectedFont - 1]));
        getBinding().tvScrollEdit.setTypeface(ResourcesCompat.getFont(this, fonts[selectedFont - 1]));
        // The scroll range depends on tvScroll's width, which changes with the typeface, so the
        // current direction is reapplied from a posted task that runs after this click has been
        // handled.
        getBinding().tvScroll.post(this::applyCurrentDirection);
        for (int currentPosition = 0; currentPosition < fontStyleViews.length; currentPosition++) {
            fontStyleViews[currentPosition].setBackground(ContextCompat.getDrawable(
                    this,
                    currentPosition == selectedFont - 1 ? R.drawable.drawable_text_selected
                            : R.drawable.drawable_text_not_selected
            ));
        }
    }

    /**
     * Option numbers outside 1 to 5 are ignored. Example: 3 gives index 2, so textSize becomes 60
     * sp and tvTextSize3 is highlighted.
     */
    private void setTextSizeOption(int selectedSize) {
        List<Integer> textSizes = Arrays.asList(40, 50, 60, 70, 80);
        int selectedPosition = selectedSize - 1;
        if (selectedPosition < 0 || selectedPosition >= textSizes.size()) {
            return;
        }
        textSize = textSizes.get(selectedPosition);
        getBinding().tvScroll.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        getBinding().tvScrollEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Reapplied from a posted task because the new size changes the width that the scroll
        // range uses.
        getBinding().tvScroll.post(this::applyCurrentDirection);

        AppCompatTextView[] textSizeViews = {
                getBinding().tvTextSize1,
                getBinding().tvTextSize2,
                getBinding().tvTextSize3,
                getBinding().tvTextSize4,
                getBinding().tvTextSize5
        };
        for (int currentPosition = 0; currentPosition < textSizeViews.length; currentPosition++) {
            textSizeViews[currentPosition].setBackground(ContextCompat.getDrawable(
                    this,
                    currentPosition == selectedPosition ? R.drawable.drawable_text_selected
                            : R.drawable.drawable_text_not_selected
            ));
        }
    }

    /**
     * Clears every text swatch's ring and tint, then tints them again. It is used when a custom
     * colour is picked, so that no preset looks selected.
     */
    private void resetTextColors() {
        AppCompatImageView[] textColorViews = {
                getBinding().ivColor1, getBinding().ivColor2, getBinding().ivColor3,
                getBinding().ivColor4, getBinding().ivColor5, getBinding().ivColor6,
                getBinding().ivColor7, getBinding().ivColor8, getBinding().ivColor9,
                getBinding().ivColor10
        };
        for (AppCompatImageView view : textColorViews) {
            view.setBackground(null);
            view.clearColorFilter();
        }
        resetTextFilters();
    }

    /**
     * Same as resetTextColors, for the background swatches.
     */
    private void resetBackgroundColors() {
        AppCompatImageView[] backgroundColorViews = {
                getBinding().ivBackgroundColor1, getBinding().ivBackgroundColor2,
                getBinding().ivBackgroundColor3, getBinding().ivBackgroundColor4,
                getBinding().ivBackgroundColor5, getBinding().ivBackgroundColor6,
                getBinding().ivBackgroundColor7, getBinding().ivBackgroundColor8,
                getBinding().ivBackgroundColor9,
                getBinding().ivBackgroundColor10
        };
        for (AppCompatImageView view : backgroundColorViews) {
            view.setBackground(null);
            view.clearColorFilter();
        }
        resetBackgroundFilters();
    }

    /**
     * selectedColor is 1-based (1 to 10). The matching swatch gets the ring and its own tint, and
     * its colour goes to both text views and to currentTextColor. Example: 5 gives index 4,
     * Color.RED. A value outside 1 to 10 clears every ring and leaves the text colour unchanged.
     */
    private void selectTextColor(int selectedColor) {
        int[] textColors = {
                Color.GREEN, Color.DKGRAY, Color.BLUE, Color.GRAY, Color.RED,
                Color.MAGENTA, Color.YELLOW, Color.CYAN, Color.BLACK, Color.LTGRAY
        };
        AppCompatImageView[] textColorViews = {
                getBinding().ivColor1, getBinding().ivColor2, getBinding().ivColor3,
                getBinding().ivColor4, getBinding().ivColor5, getBinding().ivColor6,
                getBinding().ivColor7, getBinding().ivColor8, getBinding().ivColor9,
                getBinding().ivColor10
        };
        for (int currentPosition = 0; currentPosition < textColorViews.length; currentPosition++) {
            AppCompatImageView view = textColorViews[currentPosition];
            if (currentPosition == selectedColor - 1) {
                view.setBackground(
                        ContextCompat.getDrawable(this, R.drawable.ic_color_shape_selected));
                getBinding().tvScroll.setTextColor(textColors[currentPosition]);
                getBinding().tvScrollEdit.setTextColor(textColors[currentPosition]);
                currentTextColor = textColors[currentPosition];
                view.setColorFilter(textColors[currentPosition]);
            } else {
                // The existing filter is read before clearColorFilter so that it can be put back
                // after the ring is removed.
                ColorFilter currentFilter = view.getColorFilter();
                if (currentFilter == null) {
                    currentFilter = new ColorFilter();
                }
                view.clearColorFilter();
                view.setBackground(null);
                view.setColorFilter(currentFilter);
            }
        }
    }

    /**
     * Same 1-based scheme as selectTextColor, but the colour goes to scrollerScreen's background,
     * and every swatch is tinted again with its own colour on each call. Example: 7 selects index
     * 6, Color.BLUE.
     */
    private void selectBackgroundColor(int selectedColor) {
        int[] backgroundColors = {
                Color.BLACK, Color.DKGRAY, Color.YELLOW, Color.CYAN, Color.RED,
                Color.MAGENTA, Color.BLUE, Color.GRAY, Color.GREEN, Color.RED
        };
        AppCompatImageView[] backgroundColorViews = {
                getBinding().ivBackgroundColor1, getBinding().ivBackgroundColor2,
                getBinding().ivBackgroundColor3, getBinding().ivBackgroundColor4,
                getBinding().ivBackgroundColor5, getBinding().ivBackgroundColor6,
                getBinding().ivBackgroundColor7, getBinding().ivBackgroundColor8,
                getBinding().ivBackgroundColor9, getBinding().ivBackgroundColor10
        };
        // Fetched once; only the selected swatch receives it.
        Drawable selectedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_color_shape_selected);
        for (int currentPosition = 0; currentPosition < backgroundColorViews.length; currentPosition++) {
            AppCompatImageView view = backgroundColorViews[currentPosition];
            if (currentPosition == selectedColor - 1) {
                getBinding().scrollerScreen.setBackgroundColor(backgroundColors[currentPosition]);
                currentBackgroundColor = backgroundColors[currentPosition];
                view.setBackground(selectedDrawable);
            } else {
                view.setBackground(null);
            }
            view.setColorFilter(backgroundColors[currentPosition]);
        }
    }

    /**
     * Each edit puts the trimmed text into both text views and into currentText. For example, "
     * Hi " becomes "Hi", and an empty field gives an empty string.
     */
    private void setupTextWatcher() {
        getBinding().edtCustomText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getBinding().tvScroll.setText(StringsKt.trim(String.valueOf(s)).toString());
                getBinding().tvScrollEdit.setText(StringsKt.trim(String.valueOf(s)).toString());
                setCustomText(StringsKt.trim(String.valueOf(s)).toString());
                getBinding().tvScroll.setSelected(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restarts the current mode so that the animation range follows the new text
                // width.
                applyCurrentDirection();
            }
        });
    }

    /**
     * Called on each tap of the field; setOnEditorActionListener replaces the previous listener,
     * so only one stays registered. Done hides the keyboard and consumes the action; any other
     * action returns false and gets default handling.
     */
    private void setupEditorActionListener(AppCompatEditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(LEDScreenActivity.this, editText);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // This block runs for every click, null included. Tapping the text field makes it
        // focusable and opens the keyboard; tapping any other control removes focusability and
        // hides the keyboard.
        if (view != null && view.getId() == R.id.edtCustomText) {
            getBinding().edtCustomText.setFocusable(true);
            getBinding().edtCustomText.setFocusableInTouchMode(true);
            AppUtils.showKeyboard(this, getBinding().edtCustomText);
            setupEditorActionListener(getBinding().edtCustomText);
        } else {
            getBinding().edtCustomText.setFocusable(false);
            getBinding().edtCustomText.setFocusableInTouchMode(false);
            AppUtils.hideKeyboard(this, getBinding().edtCustomText);
        }

        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ivSetting) {
            // The toolbar's setting icon acts as a back press.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.tvScrollLeft) {
            scrollLeft();
        } else if (id == R.id.tvStop) {
            currentDirection = getString(R.string.stop);
            stopScroll();
        } else if (id == R.id.tvScrollRight) {
            scrollRight();
        } else if (id == R.id.ivPreviewOff) {
            openPreview();
        } else if (id == R.id.tvText1) {
            setFontStyle(1);
        } else if (id == R.id.tvText2) {
            setFontStyle(2);
        } else if (id == R.id.tvText3) {
            setFontStyle(3);
        } else if (id == R.id.tvText4) {
            setFontStyle(4);
        } else if (id == R.id.tvText5) {
            setFontStyle(5);
        } else if (id == R.id.tvTextSize1) {
            setTextSizeOption(1);
        } else if (id == R.id.tvTextSize2) {
            setTextSizeOption(2);
        } else if (id == R.id.tvTextSize3) {
            setTextSizeOption(3);
        } else if (id == R.id.tvTextSize4) {
            setTextSizeOption(4);
        } else if (id == R.id.tvTextSize5) {
            setTextSizeOption(5);
        } else if (id == R.id.ivColor1) {
            selectTextColor(1);
        } else if (id == R.id.ivColor2) {
            selectTextColor(2);
        } else if (id == R.id.ivColor3) {
            selectTextColor(3);
        } else if (id == R.id.ivColor4) {
            selectTextColor(4);
        } else if (id == R.id.ivColor5) {
            selectTextColor(5);
        } else if (id == R.id.ivColor6) {
            selectTextColor(6);
        } else if (id == R.id.ivColor7) {
            selectTextColor(7);
        } else if (id == R.id.ivColor8) {
            selectTextColor(8);
        } else if (id == R.id.ivColor9) {
            selectTextColor(9);
        } else if (id == R.id.ivColor10) {
            selectTextColor(10);
        } else if (id == R.id.ivBackgroundColor1) {
            selectBackgroundColor(1);
        } else if (id == R.id.ivBackgroundColor2) {
            selectBackgroundColor(2);
        } else if (id == R.id.ivBackgroundColor3) {
            selectBackgroundColor(3);
        } else if (id == R.id.ivBackgroundColor4) {
            selectBackgroundColor(4);
        } else if (id == R.id.ivBackgroundColor5) {
            selectBackgroundColor(5);
        } else if (id == R.id.ivBackgroundColor6) {
            selectBackgroundColor(6);
        } else if (id == R.id.ivBackgroundColor7) {
            selectBackgroundColor(7);
        } else if (id == R.id.ivBackgroundColor8) {
            selectBackgroundColor(8);
        } else if (id == R.id.ivBackgroundColor9) {
            selectBackgroundColor(9);
        } else if (id == R.id.ivBackgroundColor10) {
            selectBackgroundColor(10);
        } else if (id == R.id.ivTextColorPicker) {
            // The title string comes back in onColorPicked and decides whether the colour is for
            // text or for background; the dialog starts from the current colour.
            new ColorPickerDialog(
                    this,
                    currentTextColor,
                    this,
                    getString(R.string.text_color)
            ).show();
        } else if (id == R.id.ivBackgroundColorPicker) {
            new ColorPickerDialog(
                    this,
                    currentBackgroundColor,
                    this,
                    getString(R.string.background_color)
            ).show();
        }
    }

    /**
     * Order matters. stopScroll cancels the old animator and sets the direction to stop;
     * updateModeSelection(1) then restores left and its highlight; finally the new animation
     * starts and the left seek bar is shown and wired.
     */
    private void scrollLeft() {
        currentDirection = getString(R.string.left);
        stopScroll();
        updateModeSelection(1);
        startLeftScroll();
        initLeftSpeedControls();
    }

    private void scrollRight() {
        currentDirection = getString(R.string.right);
        stopScroll();
        updateModeSelection(3);
        startRightScroll();
        initRightSpeedControls();
    }

    /**
     * Sends the current settings as extras. FINAL_DURATION carries currentScrollSpeed, and
     * FINAL_DIRECTION carries the localized direction string.
     */
    private void openPreview() {
        Intent intent = new Intent(this, LEDPreviewActivity.class);
        intent.putExtra("FINAL_TEXT", currentText);
        intent.putExtra("FINAL_DIRECTION", currentDirection);
        intent.putExtra("FINAL_DURATION", currentScrollSpeed);
        intent.putExtra("FINAL_FONT_STYLE", currentFontStyle);
        intent.putExtra("FINAL_TEXT_SIZE", textSize);
        intent.putExtra("FINAL_TEXT_COLOR", currentTextColor);
        intent.putExtra("FINAL_BACK_GROUND_COLOR", currentBackgroundColor);
        startScreen(intent);
    }

    /**
     * Shows only the left seek bar and replaces its listener; each progress change rebuilds the
     * animation at the new speed.
     */
    private void initLeftSpeedControls() {
        getBinding().seekBarLeftSpeed.setVisibility(View.VISIBLE);
        getBinding().seekBarRightSpeed.setVisibility(View.GONE);
        getBinding().seekBarLeftSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                leftScrollSpeed = (progress + 1) * 100L; // Adjust speed based on progress
                getBinding().tvScroll.clearAnimation();
                // stopScroll sets the direction to stop, and startLeftScroll sets it back to left
                // before reading it, so currentScrollSpeed picks up the new speed.
                stopScroll();
                startLeftScroll();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Mirror of initLeftSpeedControls for the right seek bar and rightScrollSpeed.
     */
    private void initRightSpeedControls() {
        getBinding().seekBarRightSpeed.setVisibility(View.VISIBLE);
        getBinding().seekBarLeftSpeed.setVisibility(View.GONE);
        getBinding().seekBarRightSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rightScrollSpeed = (progress + 1) * 100L; // Adjust speed based on progress
                getBinding().tvScroll.clearAnimation();
                stopScroll();
                startRightScroll();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Moves tvScroll from screenWidth to the negated text width, then restarts. Duration is
     * (screenWidth - textWidth) / speed * 1000 ms. Example: a 1080 screen, the 240 fallback and
     * speed 100 give (1080 + 240) / 100 * 1000 = 13200 ms; speed 500 gives 2640 ms.
     */
    private void startLeftScroll() {
        // Must run before the check below, because callers such as the seek bar listener have just
        // called stopScroll, which set the direction to stop.
        updateModeSelection(1);
        currentScrollSpeed = getString(R.string.left).equals(currentDirection) ? leftScrollSpeed : 0L;
        float screenWidth = CommonUtilsKt.getSCREEN_WIDTH();
        // A reported width of 0 falls back to 240, so the animation still travels past the left
        // edge by a non-zero amount.
        float textWidth = -(getBinding().tvScroll.getWidth() == 0 ? 240.0F : getBinding().tvScroll.getWidth());
        long scrollDuration =
                (long) ((screenWidth - textWidth) / leftScrollSpeed * 1000); // 1000 ms is 1 second

        animator = ObjectAnimator.ofFloat(
                getBinding().tvScroll, "translationX", screenWidth, textWidth
        );
        animator.setDuration(scrollDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Mirror of startLeftScroll: tvScroll moves from the negated width up to screenWidth, left to
     * right, with the same duration formula using rightScrollSpeed.
     */
    private void startRightScroll() {
        updateModeSelection(3);
        currentScrollSpeed = getString(R.string.right).equals(currentDirection) ? rightScrollSpeed : 0L;
        float screenWidth = CommonUtilsKt.getSCREEN_WIDTH();
        float textWidth = -(getBinding().tvScroll.getWidth() == 0 ? 240.0F : getBinding().tvScroll.getWidth());
        long scrollDuration =
                (long) ((screenWidth - textWidth) / rightScrollSpeed * 1000); // 1000 ms is 1 second

        animator = ObjectAnimator.ofFloat(
                getBinding().tvScroll, "translationX", textWidth, screenWidth
        );
        animator.setDuration(scrollDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Cancelling leaves the view at its last translationX, so both views are put back to 0. It
     * also switches the UI to stop mode and sets currentDirection to stop, which callers that
     * restart a scroll must undo.
     */
    private void stopScroll() {
        updateModeSelection(2);
        if (animator != null) {
            animator.cancel();
        }
        getBinding().tvScroll.setTranslationX(0f);
        getBinding().tvScrollEdit.setTranslationX(0f);
    }

    /**
     * mode 1 is left, 2 is stop and 3 is right. It sets currentDirection from the matching string,
     * shows the speed controls and the moving tvScroll for 1 or 3 or the static tvScrollEdit for
     * 2, and highlights button mode - 1. Any other mode only clears the view animation and unmarks
     * all three buttons.
     */
    private void updateModeSelection(int mode) {
        // clearAnimation cancels only View animations; the property animator is cancelled in
        // stopScroll.
        getBinding().tvScroll.clearAnimation();
        switch (mode) {
            case 1:
                currentDirection = getString(R.string.left);
                break;
            case 2:
                currentDirection = getString(R.string.stop);
                break;
            case 3:
                currentDirection = getString(R.string.right);
                break;
        }
        AppCompatTextView[] backgrounds = {
                getBinding().tvScrollLeft,
                getBinding().tvStop,
                getBinding().tvScrollRight
        };
        switch (mode) {
            case 1:
            case 3:
                getBinding().clSpeed.setVisibility(View.VISIBLE);
                getBinding().tvSpeed.setVisibility(View.VISIBLE);
                getBinding().tvScrollEdit.setVisibility(View.GONE);
                getBinding().tvScroll.setVisibility(View.VISIBLE);
                break;
            case 2:
                getBinding().clSpeed.setVisibility(View.GONE);
                getBinding().tvSpeed.setVisibility(View.GONE);
                getBinding().tvScrollEdit.setVisibility(View.VISIBLE);
                getBinding().tvScroll.setVisibility(View.GONE);
                break;
        }
        int currentPosition = 0;
        for (AppCompatTextView background : backgrounds) {
            background.setBackground(ContextCompat.getDrawable(
                    this,
                    currentPosition == mode - 1 ? R.drawable.drawable_text_selected
                            : R.drawable.drawable_text_not_selected
            ));
            currentPosition++;
        }
    }

    @Override
    public void onColorPicked(int color, String title) {
        // title is the one passed when the dialog was opened. Only the text-colour title
        // counts as text; anything else is treated as a background colour.
        if (getString(R.string.text_color).equals(title)) {
            resetTextColors();
            getBinding().tvScroll.setTextColor(color);
            getBinding().tvScrollEdit.setTextColor(color);
            currentTextColor = color;
        } else {
            resetBackgroundColors();
            getBinding().scrollerScreen.setBackgroundColor(color);
            currentBackgroundColor = color;
        }
    }

    /**
     * Restarts whichever mode currentDirection names. Left and right go through the full
     * scrollLeft or scrollRight path, including seek-bar wiring. A value that matches none of the
     * three strings does nothing.
     */
    private void applyCurrentDirection() {
        if (getString(R.string.left).equals(currentDirection)) {
            scrollLeft();
        } else if (getString(R.string.right).equals(currentDirection)) {
            scrollRight();
        } else if (getString(R.string.stop).equals(currentDirection)) {
            stopScroll();
        }
    }
}
