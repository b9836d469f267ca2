package utils

import android.content.Context

/** Keeps the last ad-config response (its JSON) that the server sent; DemoActivity reads it. */
object AdDataStore {
    private const val PREFS_NAME = "ad_data_store"
    private const val KEY_AD_DATA = "AD_DATA"

    @JvmStatic
    fun getAdData(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_AD_DATA, null)

    @JvmStatic
    fun setAdData(context: Context, json: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_AD_DATA, json).apply()
    }
}
