package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfigurator
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.google.android.gms.ads.AdFormat
import java.lang.ref.WeakReference

/**
 * The Google Ads (AdMob) network, loaded by name by the core: it starts the Mobile Ads SDK once,
 * shared with the Ad Manager and client-bidding networks. For the server-side auction, each format's
 * bidder hands over the SDK's query token.
 */
class XMediatorGoogleAdsMediationNetwork : MediationNetwork, ServerBidderNetwork {

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        GoogleAdsInitializer.isInitialized.success()

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // The child-directed treatment is set before the SDK starts, so the first requests carry it.
        val initParams = GoogleInitParams.fromMap(params)
        AdRequestConfigurator.applyAgeRestriction(initParams.consent.childDirected)
        return GoogleAdsInitializer.initialize(context, initParams)
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        GoogleBidderAdapter(AdFormat.BANNER).success()

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        GoogleBidderAdapter(AdFormat.INTERSTITIAL).success()

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        GoogleBidderAdapter(AdFormat.REWARDED).success()
}
