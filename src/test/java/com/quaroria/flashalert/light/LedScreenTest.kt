/*
 * Exercises the LED text screen by clicking its option views and reading the preview text view,
 * the scrolling copy and the background view. JUnit builds a new instance for each test, so each
 * test gets its own freshly set-up activity and binding from the fields. Selection state is read
 * as the resource id a view's background was created from, and pick drives the colour dialog
 * through its three seek bars and OK button. The last test reads the Intent the screen starts for
 * the LED preview.
 */
package com.quaroria.flashalert.light

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.LEDPreviewActivity
import com.quaroria.flashalert.activities.LEDScreenActivity
import dialogs.ColorPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The LED text screen: its preview, choices, scrolling, colour pickers and the Preview hand-over. */
@RunWith(RobolectricTestRunner::class)
class LedScreenTest {
    private val activity = Robolectric.buildActivity(LEDScreenActivity::class.java).setup().get()
    private val b = activity.binding

    /**
     * Returns the drawable resource id behind the view's background, which tells a selected view
     * from one that is not selected.
     */
    private fun selected(view: View) = shadowOf(view.background).createdFromResId

    private fun pick(view: View, red: Int, green: Int, blue: Int) {
        view.performClick()
        // Takes the newest dialog shown, so this must follow the click that opened it.
        val dialog = ShadowDialog.getLatestDialog() as ColorPickerDialog
        dialog.findViewById<SeekBar>(R.id.sbRed).progress = red
        dialog.findViewById<SeekBar>(R.id.sbGreen).progress = green
        dialog.findViewById<SeekBar>(R.id.sbBlue).progress = blue
        // OK applies the mixed colour, and the tests then expect Color.rgb of the three values.
        dialog.findViewById<View>(R.id.btnOk).performClick()
    }

    @Test
    fun typedTextFontSizeAndColoursShowInThePreview() {
        b.edtCustomText.setText("  Hi there  ")
        // Surrounding spaces are trimmed before the text reaches the preview.
        assertEquals("Hi there", b.tvScrollEdit.text.toString())

        b.tvText2.performClick()
        assertSame(ResourcesCompat.getFont(activity, R.font.baloo2), b.tvScrollEdit.typeface)
        assertEquals(R.drawable.drawable_text_selected, selected(b.tvText2))
        assertEquals(R.drawable.drawable_text_not_selected, selected(b.tvText1))

        b.tvTextSize3.performClick()
        // Size option 3 is 60 sp, so the expected pixel size is 60 times the scaled density.
        assertEquals(60f * activity.resources.displayMetrics.scaledDensity, b.tvScrollEdit.textSize, 0.01f)
        assertEquals(R.drawable.drawable_text_selected, selected(b.tvTextSize3))

        b.ivColor3.performClick()
        assertEquals(Color.BLUE, b.tvScrollEdit.currentTextColor)
        assertEquals(R.drawable.ic_color_shape_selected, selected(b.ivColor3))
        // Colour choices show selection by their background alone, so an unselected choice has
        // none.
        assertNull(b.ivColor1.background)

        b.ivBackgroundColor5.performClick()
        assertEquals(Color.RED, (b.scrollerScreen.background as ColorDrawable).color)
        assertEquals(R.drawable.ic_color_shape_selected, selected(b.ivBackgroundColor5))
    }

    /** Native graphics measure the text as a device does, so a preview narrower than it would wrap it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wholeTextStaysOnOneLineInThePreviewStillAndScrolling() {
        b.edtCustomText.setText("Hello LED")
        b.tvTextSize4.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hello LED".length, b.tvScrollEdit.layout.getLineEnd(0))

        b.tvScrollLeft.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The same holds for the scrolling view once Left is chosen.
        assertEquals("Hello LED".length, b.tvScroll.layout.getLineEnd(0))
    }

    @Test
    fun leftScrollsWithTheSpeedBarAndStopStops() {
        b.tvScrollLeft.performClick()
        assertEquals(View.VISIBLE, b.tvScroll.visibility)
        assertEquals(View.GONE, b.tvScrollEdit.visibility)
        assertEquals(View.VISIBLE, b.clSpeed.visibility)
        assertEquals(View.VISIBLE, b.seekBarLeftSpeed.visibility)

        b.tvStop.performClick()
        assertEquals(View.VISIBLE, b.tvScrollEdit.visibility)
        assertEquals(View.GONE, b.tvScroll.visibility)
        assertEquals(View.GONE, b.clSpeed.visibility)
        // Stop also puts the scrolling view back at translation 0.
        assertEquals(0f, b.tvScroll.translationX, 0f)
    }

    @Test
    fun pickedColourGoesToTextOrBackgroundByTheDialogTitle() {
        pick(b.ivTextColorPicker, 10, 20, 30)
        assertEquals(Color.rgb(10, 20, 30), b.tvScrollEdit.currentTextColor)
        // A text colour pick leaves the background at its black default, and a background pick
        // leaves the text colour as it was.
        assertEquals(Color.BLACK, (b.scrollerScreen.background as ColorDrawable).color)

        pick(b.ivBackgroundColorPicker, 200, 100, 0)
        assertEquals(Color.rgb(200, 100, 0), (b.scrollerScreen.background as ColorDrawable).color)
        assertEquals(Color.rgb(10, 20, 30), b.tvScrollEdit.currentTextColor)
    }

    @Test
    fun previewOpensTheLedPreviewWithTheChosenSettings() {
        b.edtCustomText.setText("Hello LED")
        b.tvText4.performClick()
        b.tvTextSize5.performClick()
        b.ivColor5.performClick()
        b.ivBackgroundColor3.performClick()
        // Chooses font option 4, size option 5, colour 5 (red), background 3 (yellow) and then
        // Right; the intent is checked for each choice.
        b.tvScrollRight.performClick()
        b.ivPreviewOff.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LEDPreviewActivity::class.java.name, intent.component?.className)
        assertEquals("Hello LED", intent.getStringExtra("FINAL_TEXT"))
        assertEquals("Right", intent.getStringExtra("FINAL_DIRECTION"))
        // With the speed bar untouched, Right sends a duration of 100 ms, font style 4 and text
        // size 80.
        assertEquals(100L, intent.getLongExtra("FINAL_DURATION", 0))
        assertEquals(4, intent.getIntExtra("FINAL_FONT_STYLE", 0))
        assertEquals(80, intent.getIntExtra("FINAL_TEXT_SIZE", 0))
        assertEquals(Color.RED, intent.getIntExtra("FINAL_TEXT_COLOR", 0))
        assertEquals(Color.YELLOW, intent.getIntExtra("FINAL_BACK_GROUND_COLOR", 0))
    }
}
