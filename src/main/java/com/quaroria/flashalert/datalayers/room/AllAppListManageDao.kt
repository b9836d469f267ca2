/*
 * Room DAO over all_app_list, matched by packageName. The methods are plain, non-suspend calls, so
 * each one runs synchronously on the calling thread.
 */
package com.quaroria.flashalert.datalayers.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** The app table holds the apps switched off in the app picker. */
@Dao
interface AllAppListManageDao {
    @Query("SELECT * FROM all_app_list")
    fun selectAllApps(): List<AllAppListModel>

    @Query("SELECT COUNT(*) FROM all_app_list")
    fun getTableDataSize(): Int

    /**
     * LIMIT 1 returns a single row even when packageName is stored twice, and null when it is
     * absent.
     */
    @Query("SELECT * FROM all_app_list WHERE packageName = :packageName LIMIT 1")
    fun getAppByPackageName(packageName: String): AllAppListModel?

    @Insert
    fun insertApp(app: AllAppListModel)

    /**
     * Removes every row with that name, including duplicates.
     */
    @Query("DELETE FROM all_app_list WHERE packageName = :packageName")
    fun deleteByPackageName(packageName: String)

    @Query("DELETE FROM all_app_list")
    fun allAppsTableDelete()
}
