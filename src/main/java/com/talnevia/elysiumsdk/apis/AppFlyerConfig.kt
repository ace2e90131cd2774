/*
 * Holds AppsFlyer settings for Gson, with each value defaulting to off or null.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * sdkSecret is filled from the JSON field apple_app_id.
 */
data class AppFlyerConfig(
    val implementation: Boolean = false,
    @SerializedName("apps_flyer_key")
    val sdkKey: String? = null,
    @SerializedName("apple_app_id")
    val sdkSecret: String? = null,
    @SerializedName("app_invite_one_link_id")
    val appInviteOneLinkId: String? = null,
    @SerializedName("domain")
    val domain: String? = null,
)
