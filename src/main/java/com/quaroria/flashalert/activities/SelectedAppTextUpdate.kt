/*
 * Writes an already known table row count into the flash screen's selected-apps label. It must run
 * on the main thread because it sets a view directly.
 */
package com.quaroria.flashalert.activities

import com.quaroria.flashalert.R
import kotlinx.coroutines.CoroutineScope

internal class SelectedAppTextUpdate(private val tableDataSize: Int, private val activity: FlashOnActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // With 12 apps, 0 rows gives 12 and 4 rows gives 8.
        val selectedCount: Int = if (tableDataSize == 0) activity.appCount else activity.appCount - tableDataSize
        val text = "$selectedCount ${activity.getString(R.string.apps_selected)}"
        activity.binding.includedFlashOnCall.tvSelectedAppText.text = text
    }
}
