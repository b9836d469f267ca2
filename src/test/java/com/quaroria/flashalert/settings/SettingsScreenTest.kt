/*
 * Exercises SettingsScreenActivity: switches that write boolean flags to AppPref and enable or dim
 * dependent rows, the battery-level seek bar, and the flash window's start and end times edited in
 * a time-picker dialog. Picker tests tap a time, advance the main looper so the picker's
 * RecyclerView columns finish scrolling, then scroll columns and press done or the cancel button.
 * Saved times are strings such as "09:05 AM", and the test parses them back with the app's own
 * format string.
 */
package com.quaroria.flashalert.settings

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DialogForTimePickerBinding
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.SettingsScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * A getter, so each use fetches AppPref.getInstance() again.
     */
    private val pref get() = AppPref.getInstance()

    private fun open(): SettingsScreenActivity = Robolectric.buildActivity(SettingsScreenActivity::class.java).setup().get()

    /**
     * Advances the paused main looper three seconds, running the smooth-scroll frames and any
     * delayed posts before assertions read the columns.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** Taps a time, waits for the picker's columns to settle and returns the dialog and its views. */
    private fun openPicker(timeView: View): Pair<Dialog, DialogForTimePickerBinding> {
        timeView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        settle()
        // The dialog layout's root is reached through the title's parent, so the title must sit
        // directly under that root for the binding to bind.
        return dialog to DialogForTimePickerBinding.bind(dialog.findViewById<View>(R.id.tvTitleOfDatePicker).parent as View)
    }

    private fun scrollTo(column: RecyclerView, position: Int) {
        // The smooth scroll only moves the column once settle runs its frames.
        column.smoothScrollToPosition(position)
        settle()
    }

    @Test
    fun switchesStoreFlagsAndRowsLookEnabledOnlyWhenOn() {
        val activity = open()
        val binding = activity.binding
        // Before any switch is on, the start text is dark gray and the battery off-overlay is
        // clickable with its off background.
        assertEquals(ContextCompat.getColor(activity, R.color.dark_gray_text), binding.tvStartFromText.currentTextColor)
        assertTrue(binding.clBatteryLevelOff.isClickable)
        assertEquals(R.drawable.drawable_bg_for_flash_no_call_screen_off, shadowOf(binding.clBatteryLevelOff.background).createdFromResId)

        binding.swOscillateFlash.performClick()
        binding.swScreenFlash.performClick()
        binding.swBatteryLevel.performClick()
        binding.swFlashOffTimer.performClick()
        // The key is the assert message, so a failure names the flag.
        for (key in listOf("OSCILLATE_STOP_FLASH", "SCREEN_FLASH", "BATTERY_LEVEL_SWITCH", "FLASH_OFF_TIMER")) {
            assertTrue(key, pref.getValue(key, false))
        }
        // Switching the battery level on makes the overlay stop taking clicks and gives the on row
        // the enabled background.
        assertFalse(binding.clBatteryLevelOff.isClickable)
        assertEquals(R.drawable.drawable_bg_for_flash_no_call_screen, shadowOf(binding.clBatteryLevelOn.background).createdFromResId)
        assertTrue(binding.tvStartFromText.isClickable && binding.tvEndsAtText.isClickable)
        assertEquals(ContextCompat.getColor(activity, R.color.white), binding.tvEndsAtText.currentTextColor)

        binding.sbBatteryLevel.progress = 49
        // The seek bar's raw progress 49 is stored unchanged; 19 is only the read default.
        assertEquals(49, pref.getValue("BATTERY_LEVEL", 19) as Int)
        // The label shows progress plus one, so 49 reads as "50 %".
        assertEquals("50 %", binding.tvSeekBarProgressText.text.toString())

        binding.swFlashOffTimer.performClick()
        assertFalse(pref.getValue("FLASH_OFF_TIMER", true))
        assertFalse(binding.tvStartFromText.isClickable)
    }

    @Test
    fun batteryTextShowsOnePercentAtZero() {
        pref.setValue("BATTERY_LEVEL", 0)
        // Progress 0 is shown as "1 %", matching the plus-one label.
        assertEquals("1 %", open().binding.tvSeekBarProgressText.text.toString())
    }

    @Test
    fun firstStartStoresAndShowsDefaultWindow() {
        val binding = open().binding
        // Opening with no saved window shows 10:00 PM to 07:00 AM and, as the next asserts show,
        // also writes those values.
        assertEquals("10:00 PM", binding.tvStartFromText.text.toString())
        assertEquals("07:00 AM", binding.tvEndsAtText.text.toString())
        assertEquals("10:00 PM", pref.getValue("FLASH_START", ""))
        assertEquals("07:00 AM", pref.getValue("FLASH_END", ""))
    }

    @Test
    fun pickerOpensAtSavedTimeAndDoneStoresWhatTheServiceParses() {
        pref.setValue("FLASH_START", "11:30 PM")
        val activity = open()
        assertEquals("11:30 PM", activity.binding.tvStartFromText.text.toString())

        val (dialog, picker) = openPicker(activity.binding.tvStartFromText)
        assertEquals(activity.getString(R.string.flash_start_from), picker.titleOfDatePicker.text.toString())
        // The ticker reports two-digit strings, so hour 7 reads "07".
        assertEquals(listOf("11", "30", "PM"), listOf(picker.ticker.currentlySelectedHour, picker.ticker.currentlySelectedMinute, picker.ticker.currentlySelectedAmPm))

        // Hour position 8 is hour 09, minute position 5 is 05 and AM/PM position 0 is AM, giving
        // "09:05 AM".
        scrollTo(picker.ticker.findViewById(R.id.rvHours), 8)
        scrollTo(picker.ticker.findViewById(R.id.rvMinutes), 5)
        scrollTo(picker.ticker.findViewById(R.id.rvAmPm), 0)
        picker.doneButton.performClick()

        assertFalse(dialog.isShowing)
        assertEquals("09:05 AM", pref.getValue("FLASH_START", ""))
        assertEquals("09:05 AM", activity.binding.tvStartFromText.text.toString())
        // NotificationService reads the window back with this format
        val parsed = Calendar.getInstance().apply {
            time = SimpleDateFormat(activity.getString(R.string.hh_mm_a), Locale.getDefault()).parse(pref.getValue("FLASH_START", ""))!!
        }
        // HOUR_OF_DAY 9 confirms the AM part is read back as a morning hour.
        assertEquals(listOf(9, 5), listOf(parsed.get(Calendar.HOUR_OF_DAY), parsed.get(Calendar.MINUTE)))
    }

    @Test
    fun endEqualToStartShowsErrorAndCancelLeavesTimeUnchanged() {
        val activity = open()
        val (dialog, picker) = openPicker(activity.binding.tvEndsAtText)
        assertEquals(listOf("07", "00", "AM"), listOf(picker.ticker.currentlySelectedHour, picker.ticker.currentlySelectedMinute, picker.ticker.currentlySelectedAmPm))
        // Hour position 9 with position 1 (PM) makes the end 10:00 PM, equal to the default start,
        // which done must reject.
        scrollTo(picker.ticker.findViewById(R.id.rvHours), 9)
        scrollTo(picker.ticker.findViewById(R.id.rvAmPm), 1)
        picker.doneButton.performClick()

        // On rejection the dialog stays open, the error text shows and nothing is saved.
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, picker.showErrorText.visibility)
        assertEquals("07:00 AM", pref.getValue("FLASH_END", ""))

        // This button dismisses the dialog without saving the picked time.
        picker.previewsButton.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("07:00 AM", pref.getValue("FLASH_END", ""))
        assertEquals("07:00 AM", activity.binding.tvEndsAtText.text.toString())
    }
}
