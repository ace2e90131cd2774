/*
 * Connects the mediation core to the Mintegral SDK. It parses network parameters, applies consent,
 * starts the SDK, and builds banner, interstitial, rewarded and server-bidding adapters.
 * initialize parses the init parameters, then suspends on the main thread until the SDK listener
 * in initSDK resumes it with success or failure. On success the listener stores the parameters in
 * singleInit, sets the initialized flag and warms the bidder token cache. isInitialized and
 * ServerBidder read that shared state afterwards.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.mintegral.adapters.CustomAdapterFactory
import com.drabenex.xmediator.mediation.mintegral.utils.BidderTokenProviderCache
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.MBridgeSDKImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance serves both ad adapters and bidding adapters, and every ServerBidder it creates
 * reads this instance's token cache.
 */
internal class XMediatorMintegralMediationNetwork : MediationNetwork, ServerBidderNetwork {

    private val customAdapterFactory = CustomAdapterFactory
    /**
     * Holds the parameters of the init that succeeded, so isInitialized can compare later requests
     * against them.
     */
    private val singleInit = SingleInit()
    /**
     * Set to true only in onInitSuccess and back to false in onInitFail. It is atomic because the
     * SDK listener writes it and coroutines read it.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
     * consent and token-warming launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Its context is assigned in initMintegral; until the cache yields a token, ServerBidder
     * answers with an Initialization error.
     */
    private val bidderTokenProviderCache = BidderTokenProviderCache()

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        data: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> =
        MintegralLoadParams.fromParams(data)
            .flatMap { loadParams ->
                application.applicationContext.setConsentStatus(loadParams.consent)
                // Consent goes to the shared SDK before the adapter exists; a parse error from
                // fromParams skips this block and is returned unchanged.
                MintegralBannerAdapter(loadParams, activityRef, bannerSize).success()
            }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        // Each call returns a new bidder, but they all share this network's token cache; the
        // interstitial and video variants below do the same.
        return ServerBidder(this).success()
    }

    override suspend fun createInterstitialAdapter(
        data: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> =
        MintegralLoadParams.fromParams(data)
            .flatMap { loadParams ->
                application.applicationContext.setConsentStatus(loadParams.consent)
                // The factory is asked for the non-rewarded variant, while the rewarded path below
                // passes true.
                MintegralInterstitialAdapter(
                    loadParams,
                    activityRef,
                    customAdapterFactory.createAdapter(loadParams, false)
                ).success()
            }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return ServerBidder(this).success()
    }

    override suspend fun createRewardedAdapter(
        data: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> =
        MintegralLoadParams.fromParams(data)
            .flatMap { loadParams ->
                application.applicationContext.setConsentStatus(loadParams.consent)
                MintegralRewardedAdapter(
                    loadParams,
                    activityRef,
                    customAdapterFactory.createAdapter(loadParams, true)
                ).success()
            }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return ServerBidder(this).success()
    }

    override suspend fun initialize(
        data: Map<String, Any?>,
        context: Context,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // A parse failure is returned at once without touching the SDK. Otherwise the call
        // suspends until the init listener calls callback::resume with success or an
        // Initialization error.
        return MintegralInitParams.parse(data as Map<String, Any>).flatMap { initParams ->
            withContext(Dispatchers.Main) {
                wrapCallback<Either<AdapterLoadError, Unit>> { callback ->
                    initMintegral(initParams, context, callback::resume)
                }
            }
        }
    }

    override suspend fun isInitialized(
        data: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Reports false until onInitSuccess has set the flag, even if the SDK init is still in
        // flight, so the core goes on to initialize.
        return if (!initialized.get()) {
            false.success()
        } else {
            // A malformed parameter map is reported as its parse error even when the SDK is
            // already up.
            val initParams = when (val parsed = MintegralInitParams.parse(data as Map<String, Any>)) {
                is Either.Error -> return parsed.error.error()
                is Either.Success -> parsed.value
            }

            singleInit.initParams.let {
                // For example, if init succeeded with appId A and a later call brings appId B, the
                // result is ReInitialization; if both appId and appKey match, the result is true.
                if (it != null && (it.appId != initParams.appId || it.appKey != initParams.appKey)) {
                    return AdapterLoadError.ReInitialization.error()
                }
            }

            (singleInit.initParams != null).success()
        }
    }

    // Applies the child-directed flag to the shared Mintegral SDK instance when it is known.
    private fun Context.setConsentStatus(consent: Consent) {
        // When isChildDirected is null, the SDK's COPPA status is left as it was.
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        consent.isChildDirected?.let {
            mBridgeSDK.setCoppaStatus(this, it)
        }
    }

    private fun initMintegral(
        params: MintegralInitParams,
        context: Context,
        callback: (Either<AdapterLoadError, Unit>) -> Unit
    ) {
        val impl = MBridgeSDKFactory.getMBridgeSDK()
        // The configuration map is built from appId and appKey here, before any thread switch.
        val map = impl.getMBConfigurationMap(params.appId, params.appKey)
        // The application context is stored so the token cache never holds an Activity.
        bidderTokenProviderCache.context = context.applicationContext
        scope.launch {
            context.setConsentStatus(params.consent)

            XMediatorLogger.debug(Category.loggerCategory) { "Mintegral initializing" }

            // The do-not-track status is only forwarded when doNotSell is known.
            params.consent.doNotSell?.let(impl::setDoNotTrackStatus)

            // SDK init runs on the main thread in a separate scope that is not a child of this
            // class's scope.
            CoroutineScope(Dispatchers.Main).launch {
                initSDK(impl, map, context, params, callback)
            }
        }
    }

    private fun initSDK(
        impl: MBridgeSDKImpl,
        map: Map<String, String>,
        context: Context,
        params: MintegralInitParams,
        callback: (Either<AdapterLoadError, Unit>) -> Unit
    ) {
        impl.init(
            map,
            context.applicationContext,
            object : SDKInitStatusListener {
                override fun onInitFail(error: String) {
                    XMediatorLogger.error(Category.loggerCategory) {
                        "Mintegral initialization failed: $error"
                    }
                    // The flag stays false after a failure, so isInitialized keeps reporting false
                    // and the core may try again.
                    callback(AdapterLoadError.Initialization.error())
                    initialized.set(false)
                }

                override fun onInitSuccess() {
                    // COPPA is applied again once the SDK reports it is ready.
                    params.consent.isChildDirected?.let {
                        impl.setCoppaStatus(context, it)
                    }

                    scope.launch {
                        // This fetch only warms the cache; its result is discarded here.
                        bidderTokenProviderCache.getToken()
                    }

                    // singleInit is written before the flag is set, so any caller that sees
                    // initialized as true also finds the parameters to compare.
                    singleInit.initParams = params
                    callback(Unit.success())
                    initialized.set(true)
                    XMediatorLogger.debug(Category.loggerCategory) { "Mintegral initialized" }
                }
            }
        )
    }

    /**
     * Sends the cached token as buyer_uid together with a fixed sdk_version. When the cache
     * returns null, the result is an Initialization error instead of a response.
     */
    private class ServerBidder(
        private val network: XMediatorMintegralMediationNetwork
    ) : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
            network.bidderTokenProviderCache.getToken()
                ?.let { uid ->
                    mapOf(
                        "buyer_uid" to uid,
                        "sdk_version" to "MAL_17.1.61"
                    ).let(::ServerBidderAdapterResponse)
                        .success()
                }
                ?: AdapterLoadError.Initialization.error()

    }
}
