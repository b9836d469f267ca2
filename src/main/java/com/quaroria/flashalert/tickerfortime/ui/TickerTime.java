/*
 * A time picker view built from three snapping, zooming lists: hours 1 to 12, minutes 0 to 59, and
 * an AM/PM pair of 0 and 1. Each list has a SnapScrollListener that sends the centred row's text
 * back through updateSelection, and only reports made once scrolling is idle are kept in the three
 * selected strings. setTime writes those strings directly, then schedules a delayed scroll on each
 * list so the lists catch up. If a string is empty or not numeric, the list is nudged instead, and
 * the listener reports whichever row settles in the middle.
 */
package com.quaroria.flashalert.tickerfortime.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import adapter.TimeAdapter;

import com.common.module.view.CustomRecyclerView;
import com.quaroria.flashalert.R;
import com.quaroria.flashalert.tickerfortime.adapter.ZoomCenterItemLayoutManager;

import app.databinding.TickerTimeBinding;

import kotlin.ranges.IntRange;

import java.util.List;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

public final class TickerTime extends ConstraintLayout {
  private final TickerTimeBinding binding;
  /**
   * The adapters are created on first access, from the factory singletons.
   */
  private final Lazy lazyHoursAdapter;
  private final Lazy lazyMinutesAdapter;
  private final Lazy lazyAmPmAdapter;
  /**
   * Each selection holds the text of a settled row or a value written by setTime, and stays empty
   * until one of those sets it.
   */
  private String selectedHour;
  private String selectedMinute;
  private String selectedAmPm;
  private final AttributeSet attrs;
  private final int defStyleAttr;

  public TickerTime(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TickerTime(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.attrs = attrs;
    this.defStyleAttr = defStyleAttr;

    // Inflating with attachToParent true adds the layout as this view's children, so the binding's
    // three lists exist before setupPickers runs.
    TickerTimeBinding inflate = TickerTimeBinding.inflate(LayoutInflater.from(context), this, true);
    this.binding = inflate;
    this.lazyHoursAdapter = LazyKt.lazy(HoursAdapterFactory.INSTANCE);
    this.lazyMinutesAdapter = LazyKt.lazy(MinutesAdapterFactory.INSTANCE);
    this.lazyAmPmAdapter = LazyKt.lazy(AmPmAdapterFactory.INSTANCE);
    // Empty strings fail toIntOrNull, so the first setup nudges each list rather than scrolling it
    // to a value.
    this.selectedHour = "";
    this.selectedMinute = "";
    this.selectedAmPm = "";
    this.setupPickers();
  }

  private final TimeAdapter getHoursAdapter() {
    return (TimeAdapter) this.lazyHoursAdapter.getValue();
  }

  private final TimeAdapter getMinutesAdapter() {
    return (TimeAdapter) this.lazyMinutesAdapter.getValue();
  }

  private final TimeAdapter getAmPmAdapter() {
    return (TimeAdapter) this.lazyAmPmAdapter.getValue();
  }

  /**
   * Static entry point that SnapScrollListener calls to reach the private storeSelection.
   */
  public static final void updateSelection(TickerTime tickerTime, boolean isHour, boolean isMinute, boolean isAmPm, String value, int colorRes) {
    tickerTime.storeSelection(isHour, isMinute, isAmPm, value, colorRes);
  }

  private final void setupPickers() {
    // IntRange is inclusive at both ends, giving 12 hour values (1 to 12) and 60 minute values (0
    // to 59).
    List hours = CollectionsKt.toList(new IntRange(1, 12));
    List minutes = CollectionsKt.toList(new IntRange(0, 59));
    List amPm = CollectionsKt.listOf(new Integer[]{0, 1});
    CustomRecyclerView pickerView = this.binding.rvHours;
    this.setupPicker(pickerView, this.getHoursAdapter(), hours, true, false, false);
    pickerView = this.binding.rvMinutes;
    this.setupPicker(pickerView, this.getMinutesAdapter(), minutes, false, true, false);
    pickerView = this.binding.rvAmPm;
    this.setupPicker(pickerView, this.getAmPmAdapter(), amPm, false, false, true);
    this.applyPadding();
  }

  private final void setupPicker(RecyclerView recyclerView, TimeAdapter adapter, List<Integer> values, boolean isHour, boolean isMinute, boolean isAmPm) {
    Context context = recyclerView.getContext();
    // Each list gets its own layout manager and its own snap helper, because a layout manager and
    // a LinearSnapHelper each serve only one RecyclerView.
    recyclerView.setLayoutManager(new ZoomCenterItemLayoutManager(context));
    recyclerView.setAdapter(adapter);
    LinearSnapHelper snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(new SnapScrollListener(isHour, isMinute, snapHelper, recyclerView, this, values, isAmPm));
    // The items passed here are the same list the listener indexes by adapter position.
    adapter.setItems(values);
    this.scheduleScrollToSelected(recyclerView, isHour, isMinute, isAmPm);
  }

  // Scrolls to the stored value, or nudges the list so the snap listener picks a value.
  private final void scheduleScrollToSelected(RecyclerView rv, boolean isHour, boolean isMinute, boolean isAmPm) {
    Runnable action;
    if (isHour) {
      Number number = StringsKt.toIntOrNull(this.selectedHour);
      if (number != null) {
        final int hour = number.intValue();
        action = new Runnable() {
          public final void run() {
            TickerTime.scrollToHour(rv, hour);
          }
        };
      } else {

        action = new Runnable() {
          public final void run() {
            TickerTime.nudgeHour(rv);
          }
        };
      }
    } else if (isMinute) {
      Number minute = StringsKt.toIntOrNull(this.selectedMinute);
      if (minute != null) {
        final int minuteValue = minute.intValue();
        action = new Runnable() {
          public final void run() {
            TickerTime.scrollToMinute(rv, minuteValue);
          }
        };
      } else {

        action = new Runnable() {
          public final void run() {
            TickerTime.nudgeMinute(rv);
          }
        };
      }
    } else {
      if (!isAmPm) {
        // If no flag is set, nothing is scheduled.
        return;
      }

      Number amPm = StringsKt.toIntOrNull(this.selectedAmPm);
      if (amPm != null) {
        final int amPmValue = amPm.intValue();
        action = new Runnable() {
          public final void run() {
            TickerTime.scrollToAmPm(rv, amPmValue);
          }
        };
      } else {

        action = new Runnable() {
          public final void run() {
            TickerTime.nudgeAmPm(rv);
          }
        };
      }
    }

    // The chosen action runs 500 ms later on the view's message queue, not right away.
    rv.postDelayed(action, 500L);
  }

  private static final void scrollToHour(RecyclerView $recyclerView, int $hour) {
    // Hours start at 1, so position is hour - 1: hour 7 scrolls to position 6.
    $recyclerView.smoothScrollToPosition($hour - 1);
  }

  private static final void nudgeHour(RecyclerView $recyclerView) {
    // A 20 px scroll starts movement; when it stops, the snap helper centres a row and the idle
    // state makes the listener report it.
    $recyclerView.smoothScrollBy(0, 20);
  }

  private static final void scrollToMinute(RecyclerView $recyclerView, int $minute) {
    // Minutes start at 0, so a minute is its own position: 30 scrolls to position 30.
    $recyclerView.smoothScrollToPosition($minute);
  }

  private static final void nudgeMinute(RecyclerView $recyclerView) {
    $recyclerView.smoothScrollBy(0, 20);
  }

  private static final void scrollToAmPm(RecyclerView $recyclerView, int $pos) {
    // Position 0 is the first AM/PM row and 1 the second, matching the "0" and "1" that setTime
    // stores.
    $recyclerView.smoothScrollToPosition($pos);
  }

  private static final void nudgeAmPm(RecyclerView $recyclerView) {
    $recyclerView.smoothScrollBy(0, 20);
  }

  // Pads the pickers so the first and last items can reach the middle of the view.
  private final void applyPadding() {
    this.binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        int height = binding.getRoot().getHeight();
        // The division runs first: a height of 1000 gives 1000/5*2 = 400 px at top and bottom, and
        // a height of 7 gives 1*2 = 2.
        int paddingPx = height / 5 * 2;
        binding.rvHours.setPadding(0, paddingPx, 0, paddingPx);
        binding.rvMinutes.setPadding(0, paddingPx, 0, paddingPx);
        binding.rvAmPm.setPadding(0, paddingPx, 0, paddingPx);
        // The listener removes itself after the first layout pass, so the padding is computed once
        // and is not updated if the height changes later.
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  // Only values reported once scrolling has settled (cream highlight) are kept.
  private final void storeSelection(boolean isHour, boolean isMinute, boolean isAmPm, String value, int colorRes) {
    // R.color.cream comes only from the idle state in SnapScrollListener, so gray reports made
    // during a scroll are ignored.
    if (colorRes == R.color.cream) {
      if (isHour) {
        this.selectedHour = value;
      } else if (isMinute) {
        this.selectedMinute = value;
      } else if (isAmPm) {
        this.selectedAmPm = value;
      }
    }
  }

  /**
   * May be empty, so callers must handle that before parsing it as a number.
   */
  public final String getCurrentlySelectedHour() {
    return this.selectedHour;
  }

  public final String getCurrentlySelectedMinute() {
    return this.selectedMinute;
  }

  public final String getCurrentlySelectedAmPm() {
    return this.selectedAmPm;
  }

  public final void setTime(String hour, String minute, boolean isAm) {
    if (hour.equals("12") && !isAm) {
      this.selectedHour = "12";
    } else {
      this.selectedHour = hour;
    }

    // The strings are stored unchecked; a value that is not numeric turns the scheduled step into
    // a nudge rather than a scroll to that value.
    this.selectedMinute = minute;
    // AM stores "0" and PM stores "1". That value is also the scroll position in the AM/PM list.
    if (!isAm) {
      this.selectedAmPm = "1";
    } else {
      this.selectedAmPm = "0";
    }

    // Each list is scheduled separately, and all three scrolls fire about 500 ms later; the rows
    // they settle on then overwrite these strings through the snap listener.
    CustomRecyclerView pickerView = this.binding.rvHours;
    this.scheduleScrollToSelected(pickerView, true, false, false);
    pickerView = this.binding.rvMinutes;
    this.scheduleScrollToSelected(pickerView, false, true, false);
    pickerView = this.binding.rvAmPm;
    this.scheduleScrollToSelected(pickerView, false, false, true);
  }
}
