package com.common.module.model

/** The ad-config server's answer to /app/getAds (Gson). */
class AdDataResponse(
    val changeStatus: ChangeStatus? = null
)
