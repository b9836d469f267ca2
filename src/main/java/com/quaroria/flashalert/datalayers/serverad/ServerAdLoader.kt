package com.quaroria.flashalert.datalayers.serverad

import android.content.Context
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.quaroria.flashalert.R
import com.quaroria.flashalert.datalayers.retrofit.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utils.AdDataStore

/** Fetches the ad config, keeps it in AdDataStore and reports to the listener (MainActivity). */
object ServerAdLoader {
    /**
     * A response stores its JSON and isStatusChanged (true when it carries a changeStatus), then
     * calls adLoad(true). A failed fetch or an empty body calls nothing.
     */
    @JvmStatic
    fun loadServerAds(context: Context, listener: OnAdLoaded) {
        val appContext = context.applicationContext
        RetrofitClient.getApiInterface(appContext)
            .getServerAdsUsingAppKey(appContext.getString(R.string.ad_server_app_key))
            .enqueue(object : Callback<AdDataResponse> {
                override fun onResponse(call: Call<AdDataResponse>, response: Response<AdDataResponse>) {
                    val adDataResponse = response.body() ?: return
                    AdDataStore.setAdData(appContext, Gson().toJson(adDataResponse))
                    AppPref.getInstance().setValue("isStatusChanged", adDataResponse.changeStatus != null)
                    listener.adLoad(true)
                }

                override fun onFailure(call: Call<AdDataResponse>, t: Throwable) {
                }
            })
    }
}
