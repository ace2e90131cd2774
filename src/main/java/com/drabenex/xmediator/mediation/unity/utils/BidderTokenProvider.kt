package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.unity3d.ads.AdFormat
import com.unity3d.ads.TokenConfiguration
import com.unity3d.ads.UnityAds

object BidderTokenProvider {
    fun createServerBidderToken(
        adFormat: AdFormat,
        extras: Map<String, Any> = emptyMap()
    ): ServerBidderAdapter {
        // Each call returns a new adapter that asks Unity Ads for a fresh token every time.
        return object : ServerBidderAdapter {
            /**
             * Suspends until Unity's token callback fires; the token may be null.
             */
            override suspend fun getServerParams(): String? =
                wrapCallback { callback ->
                    UnityAds.getToken(TokenConfiguration(adFormat, extras)) { token ->
                        callback(token)
                    }
                }
        }
    }
}
