/*
 * Upright seek bar. Width and height are swapped whenever the superclass measures or resizes, and
 * the canvas is rotated before drawing. Touch handling is replaced so that the y position maps
 * straight to progress.
 */
package com.quaroria.flashalert.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that stands upright: it is measured and drawn turned by -90 degrees, so the minimum
 * sits at the bottom and dragging up raises the progress.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Swapping h and w makes the superclass lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures with swapped specs; the next line swaps the result back to fit
        // the upright view.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(c: Canvas) {
        c.rotate(-90f)
        // After the -90 rotation the drawing would land above the view, so it is shifted back by
        // the view's height.
        c.translate(-height.toFloat(), 0f)
        super.onDraw(c)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The swapped size change is re-run after each progress set, with zero old sizes.
        onSizeChanged(width, height, 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Example: max 100, height 400 and a touch at y 100 give 100 - 25 = 75; y 0 gives
                // max. A y outside the view is clamped by setProgress.
                progress = max - (max * event.y / height).toInt()
                onSizeChanged(width, height, 0, 0)
            }
        }
        // While enabled, every event is consumed, including actions that do not move the thumb.
        return true
    }
}
