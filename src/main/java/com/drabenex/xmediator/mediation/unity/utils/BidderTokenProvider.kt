/*
 * Builds a server-bidding adapter whose request parameters come from a Unity Ads token. The
 * adapter asks Unity for a new token on every getServerParams call and turns Unity's callback into
 * a suspend result through wrapCallback. The captured adFormat and extras are reused on each of
 * these calls.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.unity3d.ads.AdFormat
import com.unity3d.ads.TokenConfiguration
import com.unity3d.ads.UnityAds

object BidderTokenProvider {
    /**
     * The extras default to empty and go into every TokenConfiguration without changes.
     */
    fun createServerBidderToken(
        adFormat: AdFormat,
        extras: Map<String, Any> = emptyMap()
    ): ServerBidderAdapter {
        // Each call to createServerBidderToken returns a new adapter object, and that object
        // caches no token between calls.
        return object : ServerBidderAdapter {
            /**
             * Suspends until Unity's token callback fires; a null or blank token fails with
             * TOKEN_GENERATION_FAILED, a usable one goes out as the buyer_uid.
             */
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                wrapCallback { callback ->
                    UnityAds.getToken(TokenConfiguration(adFormat, extras)) { token ->
                        callback.resume(
                            if (token.isNullOrBlank()) {
                                // Only the fact of the failure is logged, and the token is never
                                // written to the log.
                                XMediatorLogger.error(Category.unity) { "Unity token generation failed" }
                                error(AdapterLoadError.RequestFailed(errorName = "TOKEN_GENERATION_FAILED"))
                            } else {
                                // The response holds exactly one entry, with the token under
                                // buyer_uid.
                                success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)))
                            }
                        )
                    }
                }
        }
    }
}
