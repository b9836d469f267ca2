/*
 * Writes a debug-level message under the given tag to Android's log.
 */
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
