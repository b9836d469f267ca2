package com.quaroria.flashalert.datalayers.retrofit

import android.content.Context
import androidx.core.content.ContextCompat
import com.quaroria.flashalert.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds ApiInterface against the base URL setting ad_server_base_url (res/values/notify.xml). */
object RetrofitClient {
    /** Callbacks run on the main thread. */
    @JvmStatic
    fun getApiInterface(context: Context): ApiInterface = Retrofit.Builder()
        .baseUrl(context.getString(R.string.ad_server_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(ContextCompat.getMainExecutor(context))
        .build()
        .create(ApiInterface::class.java)
}
