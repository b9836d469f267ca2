/*
 * Colour picker dialog. onCreate reads the initial colour into three sliders, and each slider
 * change repaints the preview with pickedColor. OK passes the current colour and the title to the
 * listener and then dismisses; Cancel only dismisses. Color.rgb is always opaque, so alpha is
 * dropped: 0x80FF8000 comes back as 0xFFFF8000.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.quaroria.flashalert.R

/**
 * Picks a colour with red, green and blue sliders over a preview; OK hands the colour and the
 * dialog's title back to the listener, which tells by the title what the colour is for.
 */
class ColorPickerDialog(
    context: Context,
    private val initialColor: Int,
    private val listener: OnColorPickedListener,
    private val title: String
) : Dialog(context) {

    interface OnColorPickedListener {
        fun onColorPicked(color: Int, title: String)
    }

    /**
     * Both lateinit fields are set in onCreate; pickedColor reads sliders, so it must not run
     * before then.
     */
    private lateinit var preview: View
    private lateinit var sliders: List<SeekBar>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_color_picker)
        findViewById<TextView>(R.id.tvPickerTitle).text = title
        preview = findViewById(R.id.viewColorPreview)
        // Order matters: pickedColor reads index 0, 1 and 2 as red, green and blue.
        sliders = listOf<SeekBar>(findViewById(R.id.sbRed), findViewById(R.id.sbGreen), findViewById(R.id.sbBlue))
        val parts = listOf(Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor))
        sliders.forEachIndexed { index, slider ->
            slider.progress = parts[index]
            slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    preview.setBackgroundColor(pickedColor())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })
        }
        preview.setBackgroundColor(pickedColor())
        findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btnOk).setOnClickListener {
            // The title goes back with the colour so that one listener can serve several pickers.
            listener.onColorPicked(pickedColor(), title)
            dismiss()
        }
    }

    private fun pickedColor(): Int = Color.rgb(sliders[0].progress, sliders[1].progress, sliders[2].progress)
}
