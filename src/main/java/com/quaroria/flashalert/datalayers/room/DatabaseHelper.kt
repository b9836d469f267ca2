/*
 * Builds one Room database named FlashDB, holding the all_app_list table, and hands out its DAO
 * through a lazily created singleton.
 */
package com.quaroria.flashalert.datalayers.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [AllAppListModel::class], version = 1, exportSchema = false)
abstract class DatabaseHelper : RoomDatabase() {
    abstract fun appDatabaseDao(): AllAppListManageDao

    companion object {
        private var instance: DatabaseHelper? = null

        @Synchronized
        fun getInstance(context: Context): DatabaseHelper {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    DatabaseHelper::class.java, "FlashDB"
                )
                    .build()
            }
            return instance as DatabaseHelper
        }
    }
}
