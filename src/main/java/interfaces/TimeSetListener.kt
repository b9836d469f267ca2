package interfaces

/** The time picker's Done: the picked hour, minute and AM/PM, with the dialog's title. */
interface TimeSetListener {
    fun onTimeSet(hour: String, minute: String, frame: String, title: String)
}
