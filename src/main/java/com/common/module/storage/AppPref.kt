/*
 * Keeps one SharedPreferences file, named after the package, behind a single shared instance.
 * initialize must run before instance or getInstance is read, because both return a lateinit
 * field. setValue picks the typed put from the value's runtime type, and getValue picks the typed
 * get from the default's type, so a key should always be read with a default of the type it was
 * written with.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, one SharedPreferences file; initialize runs when the application starts. */
class AppPref private constructor(context: Context) {

    val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun setValue(key: String, value: Any?) {
        val editor = sharedPreferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            // A null value removes the key, so a later getValue returns its default.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background and returns at once. Reads through the same
        // SharedPreferences see the new value immediately.
        editor.apply()
    }

    /** Reads the value stored under key as the type of defaultValue. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, defaultValue: T): T = when (defaultValue) {
        is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
        is Int -> sharedPreferences.getInt(key, defaultValue)
        is Long -> sharedPreferences.getLong(key, defaultValue)
        is Float -> sharedPreferences.getFloat(key, defaultValue)
        else -> sharedPreferences.getString(key, defaultValue as String?)
    } as T

    companion object {
        /**
         * Reading this before initialize throws UninitializedPropertyAccessException. A second
         * initialize replaces the instance with a new one.
         */
        private lateinit var appPref: AppPref

        val instance: AppPref
            @JvmName("instance") get() = appPref

        @JvmStatic
        fun getInstance(): AppPref = appPref

        fun initialize(context: Context) {
            appPref = AppPref(context.applicationContext)
        }
    }
}
