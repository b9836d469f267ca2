package com.quaroria.flashalert.activities

import androidx.core.content.ContextCompat
import com.quaroria.flashalert.R
import kotlin.jvm.internal.Ref

/** Switches between the two flash states until the blink count is reached, then resets the button styles. */
class BlinkTask(private val count: Ref.IntRef, private val activity: FlashOnActivity, private val torchOn: Ref.BooleanRef) : Runnable {
    override fun run() {
        // Each on/off pair takes two runs, so a count of 3 gives 6 toggles, or 3 blinks.
        if (count.element < activity.flashTimeForCall * 2) {
            if (torchOn.element) {
                activity.turnOffTorch()
            } else {
                activity.turnOnTorch()
            }
            torchOn.element = !torchOn.element
            ++count.element
            // After the toggle, a true flag means the flash was just turned on, so it waits the
            // on length before turning off.
            activity.handler
                .postDelayed(this, if (torchOn.element) activity.onLength else activity.offLength)
        } else {
            // Not reposting here ends the loop, and the buttons return to their idle look.
            activity.binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(activity, R.drawable.drawable_bg_for_stop_button)
            activity.binding.includedFlashOnCall.btnStop.setTextColor(ContextCompat.getColor(activity, R.color.white_50))
            activity.binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(activity, R.drawable.drawable_bg_for_yes_button)
            activity.binding.includedFlashOnCall.btnTest.setTextColor(ContextCompat.getColor(activity, R.color.black))
        }
    }
}
