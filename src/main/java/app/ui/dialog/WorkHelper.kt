package app.ui.dialog

/** When MainActivity's one-time NotificationWorkStart runs. */
object WorkHelper {
    /** The delay, in minutes, from the home screen's start to NotificationWorkStart. */
    @JvmStatic
    fun getInterval(): Long = 15L
}
