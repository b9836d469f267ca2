package interfaces

/** A screen's callback, run once the screen is created. */
interface ActivityCallback {
    fun onComplete()
}
