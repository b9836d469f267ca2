/*
 * Works out how many apps are selected and writes that count into the flash screen's label. The
 * table row count is read on whatever dispatcher runs this block. The result is then written on
 * the main thread.
 */
package com.quaroria.flashalert.activities

import com.quaroria.flashalert.R
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the stored app rows and shows the resulting selected-app count on the main thread. */
internal class LoadSelectedAppsCount(private val activity: FlashOnActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val tableDataSize: Int = DatabaseHelper.getInstance(activity.applicationContext).appDatabaseDao().getTableDataSize()
        withContext(Dispatchers.Main) {
            // Stored rows are subtracted from the total, so 10 apps with 3 rows shows "7" before
            // the label.
            val text = "${activity.appCount - tableDataSize} ${activity.getString(R.string.apps_selected)}"
            activity.binding.includedFlashOnCall.tvSelectedAppText.text = text
        }
    }
}
