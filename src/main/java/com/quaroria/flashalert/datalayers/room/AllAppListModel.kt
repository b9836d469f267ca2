package com.quaroria.flashalert.datalayers.room

import android.graphics.drawable.Drawable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Rows read from this table always carry a null icon, because appIcon is never stored. selected
 * defaults to 0.
 */
@Entity(tableName = "all_app_list")
data class AllAppListModel(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val appName: String,
    val packageName: String,
    var selected: Int = 0,
    @Ignore val appIcon: Drawable? = null
) {
    // Constructor used by Room, which leaves out the ignored icon
    constructor(id: Int, appName: String, packageName: String, selected: Int) :
        this(id, appName, packageName, selected, null)
}
