/*
 * Holds ad settings as a Gson-mapped, Java-serializable value whose two flags are vars that can be
 * changed after construction. The banner id is fixed at creation.
 */
package com.milavia.aftercall.configuration.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class ACAdsConfiguration(
    @field:SerializedName("are_ads_initialized")
    var areAdsInitialized: Boolean = false,
    @field:SerializedName("are_ads_enabled")
    var areAdsEnabled: Boolean = true,
    @field:SerializedName("ad_mob_banner_id")
    val adMobBannerId: String?,
) : Serializable {

    override fun toString(): String = """
            ACAdsConfiguration {
                areAdsInitialized = $areAdsInitialized,
                areAdsEnabled = $areAdsEnabled,
                adMobBannerId = $adMobBannerId
            }
        """.trimIndent()
}
