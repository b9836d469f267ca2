package interfaces

/** The time picker's Done: the picked hour, minute and AM/PM, with the dialog's title. */
interface CompletionListener2 {
    fun onTimeSet(hour: String, minute: String, frame: String, title: String)
}
