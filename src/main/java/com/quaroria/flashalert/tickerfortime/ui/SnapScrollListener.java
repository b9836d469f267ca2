/*
 * A scroll listener for one picker list. On every change of scroll state it finds the row the snap
 * helper has centred and colours it cream when scrolling has stopped or gray otherwise. It then
 * rebinds that row with the value at its adapter position and passes the row's displayed text to
 * the owning TickerTime. TickerTime keeps only the cream reports, so the stored selection changes
 * only once scrolling comes to rest.
 */
package com.quaroria.flashalert.tickerfortime.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import adapter.TimeAdapter;

import com.quaroria.flashalert.R;

import java.util.List;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {
   final boolean isHour;
   final boolean isMinute;
   final LinearSnapHelper snapHelper;
   final RecyclerView recyclerView;
   final TickerTime tickerTime;
   final List<Integer> values;
   final boolean isAmPm;

   SnapScrollListener(boolean isHour, boolean isMinute, LinearSnapHelper snapHelper, RecyclerView recyclerView, TickerTime tickerTime, List<Integer> values, boolean isAmPm) {
      super();
      this.isHour = isHour;
      this.isMinute = isMinute;
      this.snapHelper = snapHelper;
      this.recyclerView = recyclerView;
      this.tickerTime = tickerTime;
      this.values = values;
      this.isAmPm = isAmPm;
   }

   private final void highlightSnapView(RecyclerView rv, int colorRes, boolean isHour, boolean isMinute) {
      // Null when the layout manager has no children to snap to; nothing is then highlighted or
      // stored.
      View snapView = this.snapHelper.findSnapView(rv.getLayoutManager());
      if (snapView == null) {
         return;
      }

      RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(snapView);
      if (holder instanceof TimeAdapter.TimeViewHolder) {
         TimeAdapter.TimeViewHolder tvh = (TimeAdapter.TimeViewHolder) holder;
         tvh.getBinding().getRoot().setTextColor(ContextCompat.getColor(this.tickerTime.getContext(), colorRes));
         // The adapter position indexes values, so this list must hold the same items, in the same
         // order, as the adapter.
         int pos = this.recyclerView.getChildAdapterPosition(snapView);
         int value = this.values.get(pos);
         tvh.bind(value, this.isAmPm);
         // The stored selection is the text the adapter renders for the value, not the integer
         // itself.
         CharSequence text = tvh.getBinding().getRoot().getText();
         String selectedValue = text.toString();
         TickerTime.updateSelection(this.tickerTime, isHour, isMinute, this.isAmPm, selectedValue, colorRes);
      }

   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // State 0 is RecyclerView.SCROLL_STATE_IDLE, so cream marks a settled snap and gray marks
      // dragging or settling.
      int colorRes = newState == 0 ? R.color.cream : R.color.gray;
      this.highlightSnapView(recyclerView, colorRes, this.isHour, this.isMinute);
   }
}
