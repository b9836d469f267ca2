/*
 * A vertical linear layout that shrinks each visible row according to how far its centre sits from
 * the list's vertical middle. The scale is applied again after every layout pass and every
 * vertical scroll, so rows grow as they move toward the middle and shrink as they move away.
 */
package com.quaroria.flashalert.tickerfortime.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ZoomCenterItemLayoutManager extends LinearLayoutManager {
    /**
     * Used only as 1 - minScale, which sets the smallest scale: 0.8 gives a floor of 0.2.
     */
    private final float minScale;
    private final float maxScale;

    public ZoomCenterItemLayoutManager(Context context) {
        super(context);
        this.minScale = (float) 0.8;
        this.maxScale = (float) 0.9;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // A scroll of zero distance applies the scaling right after layout without moving the
        // list, so rows are already sized before the first scroll.
        this.scrollVerticallyBy(0, recycler, state);
    }

    // Scales each child down the farther it is from the vertical center.
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        float midpoint = (float) this.getHeight() / 2.0f;
        // Beyond this distance from the middle the scale no longer changes; with maxScale 0.9 it
        // is 90% of half the height.
        float fadeDistance = midpoint * this.maxScale;
        float scaleDiff = 1.0f - this.minScale;

        for (int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            if (child != null) {
                float childMidpoint = ((float) this.getDecoratedBottom(child) + (float) this.getDecoratedTop(child)) / 2.0f;
                float distanceToCenter = Math.abs(midpoint - childMidpoint);
                // Height 1000 gives midpoint 500 and fadeDistance 450: distance 0 gives about 1.0, distance
                // 225 about 0.6, and distance 450 or more gives 0.2.
                float scale = 1.0f + (scaleDiff - 1.0f) * (Math.min(fadeDistance, distanceToCenter) - 1) / (fadeDistance - 1);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }

        return scrolled;
    }
}
