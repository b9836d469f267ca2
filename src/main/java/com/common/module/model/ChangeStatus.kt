package com.common.module.model

/** What the demo screen shows: logo URL, description, button text ("heading##button") and store URL. */
class ChangeStatus(
    val appLogo: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val playStoreUrl: String? = null
)
