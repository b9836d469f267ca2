/*
 * Starts the LED preview activity with a full set of extras and checks what it shows for each
 * direction. open builds and sets up the activity, then idles the main looper so posted layout and
 * animation work runs before the assertions. "Stop" gives a still centred text, while "Left" and
 * "Right" give the scrolling text view.
 */
package com.quaroria.flashalert.light

import android.animation.AnimationHandler
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.common.module.utils.SCREEN_HEIGHT
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.LEDPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The LED preview started with the extras the LED screen sends. */
@RunWith(RobolectricTestRunner::class)
class LedPreviewTest {
    /**
     * Every extra is fixed except the direction, so each test differs only in that choice.
     */
    private fun open(direction: String): LEDPreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LEDPreviewActivity::class.java)
            .putExtra("FINAL_TEXT", "Hello LED")
            .putExtra("FINAL_DIRECTION", direction)
            .putExtra("FINAL_DURATION", 500L)
            .putExtra("FINAL_FONT_STYLE", 3)
            .putExtra("FINAL_TEXT_SIZE", 60)
            .putExtra("FINAL_TEXT_COLOR", Color.RED)
            .putExtra("FINAL_BACK_GROUND_COLOR", Color.YELLOW)
        val activity = Robolectric.buildActivity(LEDPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun stopShowsTheCentredStillTextInTheChosenLook() {
        val activity = open("Stop")
        val b = activity.binding
        assertEquals(View.VISIBLE, b.movingTextCenter.visibility)
        assertEquals(View.GONE, b.movingText.visibility)
        assertEquals("Hello LED", b.movingTextCenter.text.toString())
        assertEquals(Color.RED, b.movingTextCenter.currentTextColor)
        assertEquals(Color.YELLOW, (b.ledImage.background as ColorDrawable).color)
        // The size extra 60 shows as a text size of 240 pixels.
        assertEquals(240f, b.movingTextCenter.textSize, 0.01f)
        // Font style 3 maps to the vt font; assertSame needs the very Typeface instance the
        // activity set.
        assertSame(ResourcesCompat.getFont(activity, R.font.vt), b.movingTextCenter.typeface)
    }

    /** Robolectric runs an endless animator to its end value on idle, so each pass is read at its end. */
    @Test
    fun leftAndRightScrollTheTextAcrossTheScreen() {
        val left = open("Left").binding
        assertEquals(View.VISIBLE, left.movingText.visibility)
        assertEquals(View.GONE, left.movingTextCenter.visibility)
        // Left ends a pass with the text shifted left by its own width, just off the left edge.
        assertEquals(-left.movingText.width.toFloat(), left.movingText.translationX, 0f)

        val right = open("Right").binding
        assertEquals(View.VISIBLE, right.movingText.visibility)
        // Right ends a pass at SCREEN_HEIGHT along x.
        assertEquals(SCREEN_HEIGHT.toFloat(), right.movingText.translationX, 0f)
    }

    @Test
    fun onlyOneScrollAnimationRuns() {
        ShadowChoreographer.setPaused(true) // no frames run, so every started animator stays running
        val text = open("Left").binding.movingText
        // Reads AnimationHandler's private callback list by reflection; while frames are paused,
        // each started animator stays in it.
        val running = AnimationHandler::class.java.getDeclaredField("mAnimationCallbacks")
            .apply { isAccessible = true }.get(AnimationHandler.getInstance()) as List<*>
        // Counts only ObjectAnimators whose target is this very view, so a second scroll started
        // on it would make the count two.
        assertEquals(1, running.count { (it as? ObjectAnimator)?.target === text })
    }

    @Test
    fun closeControlAndATapOnThePreviewCloseTheScreen() {
        var activity = open("Stop")
        // Both the close control and a tap on the front image finish the activity, and each case
        // uses a fresh activity.
        activity.binding.previewOn.performClick()
        assertTrue(activity.isFinishing)

        activity = open("Stop")
        activity.binding.ledImageFront.performClick()
        assertTrue(activity.isFinishing)
    }
}
