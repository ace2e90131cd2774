/*
 * Connects the Facebook Audience Network SDK to the mediation core: it initializes the SDK, builds
 * banner, interstitial and rewarded adapters from per-load params, and supplies server-bidder
 * adapters that report a bidder token. Every entry point except isInitialized and the
 * server-bidder factories first rejects child-directed requests with the same coppa error. One
 * BidderTokenProviderCache is shared across the class. initialize gives it the app context and
 * warms it in a background coroutine. The three server-bidder adapters read their token from it on
 * each request and fail with InvalidConfiguration when it yields null or a blank string.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.facebook.utils.BidderTokenProviderCache
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class XMediatorFacebookMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Shared by the warm-up in initialize and by every server-bidder adapter, so a token fetched
     * once can serve all three ad formats.
     */
    private val bidderTokenProviderCache = BidderTokenProviderCache()

    /**
     * SupervisorJob keeps a failing warm-up coroutine from cancelling the scope, so later launches
     * in it still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override suspend fun initialize(params: Map<String, Any?>, context: Context, activity: WeakReference<Activity?>): Either<AdapterLoadError, Unit> =
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            coppaNotSupportedError()
        } else {
            // If fromParams returns an error, flatMap passes it straight back, so neither the
            // token warm-up nor SDK initialization runs.
            FacebookInitParams.fromParams(params as? Map<String, String>).flatMap { facebookParams ->
                // Warms up the bidder token cache in the background
                scope.launch {
                    // The context is set before the first token request within the same coroutine,
                    // so that request runs with the context available.
                    bidderTokenProviderCache.setAppContext(context)
                    bidderTokenProviderCache.getBidderToken()
                }
                // Suspends initialize until the SDK init listener calls resume, turning the
                // callback into the returned Either.
                wrapCallback { callback ->
                    AudienceNetworkAds.buildInitSettings(context)
                        .withPlacementIds(facebookParams.placementIds.toList())
                        .withMediationService(facebookParams.mediationName)
                        .withInitListener { result ->
                            if (result.isSuccess) {
                                callback.resume(success(Unit))
                            } else {
                                // No numeric code is available from the SDK result, so only the
                                // SDK's message is carried.
                                callback.resume(error(AdapterLoadError.RequestFailed(null, "initialization_failed", result.message)))
                            }
                        }
                        .initialize()
                }
            }
        }

    /**
     * Always returns success and mirrors the SDK's own flag; params are not read.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        success(AudienceNetworkAds.isInitialized(context))

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            coppaNotSupportedError()
        } else {
            // setTestMode is a process-wide SDK setting, so each adapter creation overwrites it
            // with its own isTest value. The value set by the most recent creation applies to all
            // loads. A missing params map falls back to empty, and fromParams decides the outcome.
            FacebookLoadParams.fromParams(params as? Map<String, String> ?: emptyMap()).map { AdSettings.setTestMode(it.isTest); it }.map {
                FacebookBannerAdapter(application, it)
            }
        }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            coppaNotSupportedError()
        } else {
            // Same child-directed check and test-mode handling as the banner path, differing only
            // in the adapter built.
            FacebookLoadParams.fromParams(params as? Map<String, String> ?: emptyMap()).map { AdSettings.setTestMode(it.isTest); it }.map {
                FacebookInterstitialAdapter(application, it)
            }
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            coppaNotSupportedError()
        } else {
            // Same flow as the interstitial path, producing a rewarded adapter.
            FacebookLoadParams.fromParams(params as? Map<String, String> ?: emptyMap()).map { AdSettings.setTestMode(it.isTest); it }.map {
                FacebookRewardedAdapter(application, it)
            }
        }

    /**
     * A new adapter object is built per call. The token is read only when getServerParams runs,
     * not at creation.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(
            object : ServerBidderAdapter {
                override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                    bidderTokenProviderCache.getBidderToken()?.takeIf { it.isNotBlank() }?.let {
                        success(ServerBidderAdapterResponse(mapOf("buyer_uid" to it)))
                    } ?: error(AdapterLoadError.InvalidConfiguration)
            }
        )

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(
            object : ServerBidderAdapter {
                override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                    bidderTokenProviderCache.getBidderToken()?.takeIf { it.isNotBlank() }?.let {
                        success(ServerBidderAdapterResponse(mapOf("buyer_uid" to it)))
                    } ?: error(AdapterLoadError.InvalidConfiguration)
            }
        )

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(
            object : ServerBidderAdapter {
                override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                    bidderTokenProviderCache.getBidderToken()?.takeIf { it.isNotBlank() }?.let {
                        success(ServerBidderAdapterResponse(mapOf("buyer_uid" to it)))
                    } ?: error(AdapterLoadError.InvalidConfiguration)
            }
        )

    /**
     * The one error returned by all four child-directed checks, with a fixed code and reason
     * string.
     */
    private fun coppaNotSupportedError() =
        error(
            AdapterLoadError.RequestFailed(
                100200,
                "coppa_not_supported",
                "Is child directed set to true but not supported by the network"
            )
        )
}
