/*
 * Fills a placement with one ad. load() first checks the app switch and SDK start. It then takes
 * the waterfall from the test mode, from the per-placement cache or from a fresh backend fetch,
 * and tries its instances one at a time. fetch builds the request from collectBids and the SDK's
 * shared components, and fills waterfallCache. loadInstance creates and initializes each adapter,
 * and loadAdapter turns its listener callbacks into a suspend call bounded by a timeout.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InstanceInformation
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds

/**
 * Fills one placement: collects the client bids and server bid parameters of the bidding
 * partners, asks the backend for the placement's waterfall and tries its instances in order until
 * one network loads an ad. A waterfall answer with a ttl is kept for that long and reused by the
 * next load of the placement.
 */
internal class AdLoader(
    private val networks: NetworkRegistry,
    private val clock: TimeSource = SystemClock2(),
) {
    /**
     * The response together with its absolute expiry time, in the clock's milliseconds.
     */
    private class CachedWaterfall(val response: WaterfallResponseBody, val expiresAt: Long)

    /**
     * Keyed by placement id; fetch writes entries, cached drops expired ones and load drops the
     * entry of a placement it filled.
     */
    private val waterfallCache = ConcurrentHashMap<String, CachedWaterfall>()

    /**
     * Why a load gave no ad: Disabled when the app switch is on, RequestFailed when no waterfall
     * was got (an SDK not yet started included), NoFill when every instance failed, with the
     * per-instance results.
     */
    sealed class Failure {
        data class Disabled(val error: LoadError) : Failure()
        data class RequestFailed(val error: HttpError) : Failure()
        data class NoFill(val loadResult: LoadResult) : Failure()
    }

    /**
     * Returns the first instance that loads; the instances after it are not tried but are still
     * reported as Unused, so the LoadResult covers the whole waterfall.
     */
    suspend fun load(
        placementId: String,
        adType: AdType,
        customProperties: CustomProperties,
        bannerSize: Banner.Size? = null,
    ): Either<Failure, LoadedAd> {
        // The disabled check comes first, so a disabled app reports Disabled even before the SDK
        // has started.
        if (XMediatorToggles.isAppDisabled) return Failure.Disabled(LoadError.AppDisabled).error()
        if (!XMediatorComponents.isSdkInitialized()) {
            return Failure.RequestFailed(HttpError.Unexpected("SDK not initialized")).error()
        }
        // A fresh id per call ties together this load's request, its viewer events and its
        // LoadResult.
        val lifecycleId = UUID.randomUUID().toString()
        // The load's result goes to the debugging suite's event viewer.
        fun saveResult(type: ViewerEvent.Type) = XMediatorComponents.eventsRepository.trackViewerEvent(type, placementId, adType, lifecycleId)
        // The debugging suite's test mode swaps the backend's waterfall for its test one.
        val response = if (DeveloperSettingsHelper.testModeEnabled) {
            // Test mode neither reads nor fills the cache; its waterfall is built anew on each
            // load.
            testModeWaterfall(lifecycleId)
        } else {
            // A cache hit skips bid collection and the request entirely. Only a miss or an expired
            // entry reaches fetch, and a fetch error returns at once after a FailedRequest event
            // is saved.
            cached(placementId) ?: when (val fetched = fetch(placementId, adType, lifecycleId, customProperties, bannerSize)) {
                is Either.Error -> return Failure.RequestFailed(fetched.error).error().also { saveResult(ViewerEvent.Type.FailedRequest) }
                is Either.Success -> fetched.value
            }
        }
        val application = XMediatorComponents.requireApplication()
        // The provided activity may be null; this one weak reference is shared by the adapter
        // creation of every instance in this load.
        val activity = WeakReference<Activity>(XMediatorComponents.activityProvider.provide())
        val results = mutableListOf<InstanceResult>()
        var loaded: Pair<Loadable, WaterfallInstanceBody>? = null
        for (instance in response.instances) {
            val information = InstanceInformation(instance.id, instance.name, instance.classname, instance.ecpm)
            // Once an instance has filled, the rest are only recorded: with instances A, B and C
            // where B fills, results are Failure(A), Success(B), Unused(C).
            if (loaded != null) {
                results += InstanceResult.Unused(information)
                continue
            }
            // Latency covers all of loadInstance, so it includes network initialization and any
            // wait up to the adapter's timeout.
            val start = clock.currentMillis()
            val outcome = loadInstance(instance, adType, bannerSize, application, activity)
            val latency = (clock.currentMillis() - start).milliseconds
            when (outcome) {
                is Either.Success -> {
                    loaded = outcome.value.first to instance
                    val info = outcome.value.second
                    // The reported network name is the adapter's sub-network when it gives one,
                    // else the instance name.
                    XMediatorComponents.trackWaterfallResult(StatsWaterfallResult(placementId, adType.value, info.subNetwork ?: instance.name, instance.ecpm, latency.inWholeMilliseconds))
                    results += InstanceResult.Success(
                        information, latency, info.subNetwork, info.creativeId, instance.ecpm,
                        "x3m", info.subNetwork ?: instance.name,
                    )
                }
                is Either.Error -> results += InstanceResult.Failure(information, latency, AdapterLoadErrorMapper.toInstanceError(outcome.error))
            }
        }
        // Built before checking for a fill, so NoFill and success carry the same per-instance
        // list.
        val loadResult = LoadResult(response.waterfallId, results, lifecycleId, emptyMap())
        val filled = loaded ?: return Failure.NoFill(loadResult).error().also { saveResult(ViewerEvent.Type.UnmatchedRequest) }
        // A filled waterfall is used up; the next load asks again.
        waterfallCache.remove(placementId)
        saveResult(ViewerEvent.Type.MatchedRequest)
        // Only failed or timed-out adapters are destroyed in loadInstance; the winning adapter is
        // handed back alive inside LoadedAd.
        return LoadedAd(filled.first, filled.second, loadResult, response.autoRefresh).success()
    }

    /** The test waterfall of the debugging suite, in the form of the backend's answer. */
    private fun testModeWaterfall(lifecycleId: String): WaterfallResponseBody {
        val waterfall = XMediatorComponents.testModeWaterfall.buildWaterfall(AdLifecycle(lifecycleId, 0, clock, null))
        // Params with a null value are dropped, since the backend body's map holds no nulls; each
        // timeout becomes whole milliseconds.
        val instances = waterfall.instances.map { instance ->
            WaterfallInstanceBody(
                instance.id,
                instance.name,
                instance.classname,
                instance.params.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
                instance.ecpm,
                instance.timeout.inWholeMilliseconds,
            )
        }
        // Only the id and the instances are given; the rest of the body keeps its defaults.
        return WaterfallResponseBody(waterfall.id, instances = instances)
    }

    private fun cached(placementId: String): WaterfallResponseBody? {
        val entry = waterfallCache[placementId] ?: return null
        // An entry is already expired at its stored time: with expiresAt 1_030_000, a lookup at
        // 1_030_000 removes it and returns null.
        if (entry.expiresAt <= clock.currentMillis()) {
            waterfallCache.remove(placementId)
            return null
        }
        return entry.response
    }

    private suspend fun fetch(
        placementId: String,
        adType: AdType,
        lifecycleId: String,
        customProperties: CustomProperties,
        bannerSize: Banner.Size?,
    ): Either<HttpError, WaterfallResponseBody> {
        // Bids are collected before the request is built, and partners are asked one after
        // another, each bounded by BID_TIMEOUT_MILLIS.
        val (prebids, serverParams) = collectBids(adType, bannerSize)
        val request = WaterfallRequestBody(
            sessionId = XMediatorComponents.lifecycleState.sessionId.orEmpty(),
            app = XMediatorComponents.appInfo(),
            placementId = placementId,
            lifecycleId = lifecycleId,
            type = adType.value,
            test = XMediatorComponents.initSettings.test,
            prebids = prebids,
            serverBidParams = serverParams,
            customProperties = customProperties.all,
            consent = XMediatorComponents.consentPayload(),
            userId = XMediatorComponents.mediationContext.userProperties.userId,
        )
        return try {
            val response = XMediatorComponents.sdkApi.waterfall(request, placementId, adType.value)
            val body = response.body()
            // A non-success status or an empty body both become Unexpected carrying the status
            // code, for example "HTTP 500".
            if (!response.isSuccessful || body == null) {
                HttpError.Unexpected("HTTP ${response.code()}").error()
            } else {
                // Only a positive ttl caches the answer: ttlSeconds 30 at clock 1_000_000 gives
                // expiresAt 1_030_000, while a ttl of 0 or null stores nothing.
                body.ttlSeconds?.takeIf { it > 0 }?.let {
                    waterfallCache[placementId] = CachedWaterfall(body, clock.currentMillis() + it * 1000)
                }
                body.success()
            }
        } catch (e: java.net.SocketTimeoutException) {
            HttpError.SocketTimeout.error()
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.waterfallResolver) { "Waterfall request failed: ${e.message}" }
            HttpError.Unexpected(e.message ?: "").error()
        }
    }

    /**
     * Client bids from the client-bidding partners that have a bid slot for the ad type, and the
     * server bid parameters of the server-bidding partners, by partner name.
     */
    private suspend fun collectBids(adType: AdType, bannerSize: Banner.Size?): Pair<List<PrebidBody>, Map<String, Any?>> {
        // Consent is loaded once per call, and the same ConsentConfiguration goes to every client
        // bidder.
        val consent = XMediatorComponents.consent.load()
        val consentConfiguration = ConsentConfiguration(
            consent.consentInformation.hasUserConsent,
            consent.consentInformation.doNotSell,
            consent.economicArea,
            consent.consentInformation.isChildDirected,
        )
        val prebids = mutableListOf<PrebidBody>()
        val serverParams = mutableMapOf<String, Any?>()
        for (partner in networks.partners) {
            // A partner whose classname has no registered creator is skipped.
            val network = networks.creator(partner.classname)?.network ?: continue
            when (partner.mode) {
                PartnerMode.CLIENT_BIDDING -> {
                    // Only the first bid slot configured for the ad type is used; a partner with
                    // none for this type is skipped.
                    val slot = partner.bidConfig?.get(adType.value)?.firstOrNull() ?: continue
                    if (network !is ClientBidderNetwork) continue
                    val bidder: Either<AdapterLoadError, BidderAdapter> = when (adType) {
                        // Banners bid with the requested size, or Phone when none was given;
                        // rewarded bids through the video adapter and every other type through the
                        // interstitial one.
                        AdType.BANNER -> network.createBannerBidderAdapter(
                            BannerBidderConfiguration(slot, consentConfiguration, BannerSize.from(bannerSize ?: Banner.Size.Phone))
                        )
                        AdType.REWARDED -> network.createVideoBidderAdapter(BidderConfiguration(slot, consentConfiguration))
                        else -> network.createInterstitialBidderAdapter(BidderConfiguration(slot, consentConfiguration))
                    }
                    // A bidder that failed to create, a bid slower than BID_TIMEOUT_MILLIS or an
                    // error result all leave the partner out of the request.
                    val bid = (bidder as? Either.Success)?.value?.let { withTimeoutOrNull(BID_TIMEOUT_MILLIS) { it.getBids() } }
                    if (bid is Either.Success) {
                        // A bid without an ecpm is sent as 0.0; for a key present in both maps,
                        // the server params value is kept, because map plus keeps the right-hand
                        // entry.
                        prebids += PrebidBody(partner.name, bid.value.ecpm?.toDouble() ?: 0.0, bid.value.localParams + bid.value.serverParams)
                    }
                }
                PartnerMode.SERVER_BIDDING -> {
                    if (network !is ServerBidderNetwork) continue
                    val adapter: Either<AdapterLoadError, ServerBidderAdapter> = when (adType) {
                        AdType.BANNER -> network.createBannerServerBidderAdapter()
                        AdType.REWARDED -> network.createVideoServerBidderAdapter()
                        else -> network.createInterstitialServerBidderAdapter()
                    }
                    val params = (adapter as? Either.Success)?.value?.let { withTimeoutOrNull(BID_TIMEOUT_MILLIS) { it.getServerParams() } }
                    // Stored under the partner's name, so a later partner with the same name
                    // replaces an earlier one.
                    if (params is Either.Success) serverParams[partner.name] = params.value.serverParams
                }
                else -> Unit
            }
        }
        return prebids to serverParams
    }

    /** Creates the instance's adapter through its network and waits for it to load or fail. */
    private suspend fun loadInstance(
        instance: WaterfallInstanceBody,
        adType: AdType,
        bannerSize: Banner.Size?,
        application: android.app.Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> {
        // An unknown classname fails at once, before any network is initialized.
        val creator = networks.creator(instance.classname) ?: return AdapterLoadError.InvalidClassname.error()
        // Initialization runs for every instance tried, and a failed initialization becomes that
        // instance's error.
        val init = creator.initialize(InitPartner(instance.classname, instance.name, instance.params), application, activity)
        if (init is Either.Error) return init.error.error()
        // Each creator call gives back an Either, held as Any? so the banner and other results can
        // be sorted out below.
        val created: Any? = when (adType) {
            AdType.INTERSTITIAL -> creator.createInterstitial(instance.params, application, activity)
            AdType.REWARDED -> creator.createRewarded(instance.params, application, activity)
            AdType.APP_OPEN -> creator.createAppOpen(instance.params, application, activity)
            AdType.BANNER -> creator.createBanner(bannerSize ?: Banner.Size.Phone, instance.params, application, activity)
            AdType.NATIVE -> creator.createNative(instance.params, application, activity)
        }
        // A success that is neither a BannerAdapter nor a Loadable, or a value that is not an
        // Either, ends as UnsupportedType; an error that is not an AdapterLoadError becomes
        // Unexpected.
        val adapter = when (created) {
            // A banner's show events wait in BannerAdapterWrapper until the banner attaches its listener.
            is Either.Success<*, *> -> (created.value as? BannerAdapter)?.let(::BannerAdapterWrapper) ?: created.value as? Loadable
            is Either.Error<*, *> -> return (created.error as? AdapterLoadError ?: AdapterLoadError.Unexpected).error()
            else -> null
        } ?: return AdapterLoadError.UnsupportedType.error()
        // A zero or negative instance timeout falls back to the SDK's auction timeout and then to
        // DEFAULT_TIMEOUT_MILLIS: timeoutMillis 0 with no auction timeout waits 10_000 ms.
        val timeout = instance.timeoutMillis.takeIf { it > 0 } ?: XMediatorComponents.auctionTimeout ?: DEFAULT_TIMEOUT_MILLIS
        // The adapter loads on the main dispatcher, and the timeout bounds only the wait for its
        // callback.
        val result = withContext(XMediatorComponents.dispatchers.mainLazy.value) {
            withTimeoutOrNull(timeout) { loadAdapter(adapter) }
        }
        return when (result) {
            null -> {
                // On timeout the listener is cleared and the adapter destroyed, and the instance
                // counts as a Timeout failure.
                adapter.loadListener = null
                adapter.destroy()
                AdapterLoadError.Timeout.error()
            }
            is Either.Success -> (adapter to result.value).success()
            is Either.Error -> {
                adapter.destroy()
                result.error.error()
            }
        }
    }

    /**
     * The isActive checks make a second callback, or one that arrives after the timeout cancelled
     * the wait, be ignored instead of resuming twice.
     */
    private suspend fun loadAdapter(adapter: Loadable): Either<AdapterLoadError, AdapterLoadInfo> =
        suspendCancellableCoroutine { continuation ->
            adapter.loadListener = object : LoadableListener {
                // The creative-id callback is folded into the AdapterLoadInfo form, so both
                // callbacks resume the same way.
                override fun onLoaded(creativeId: String?) = onLoaded(AdapterLoadInfo(creativeId = creativeId))

                override fun onLoaded(info: AdapterLoadInfo) {
                    if (continuation.isActive) continuation.resume(info.success())
                }

                override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
                    if (continuation.isActive) continuation.resume(adapterLoadError.error())
                }
            }
            // The listener is set before load is called, so a callback fired during load is not
            // missed.
            adapter.load()
        }

    companion object {
        /**
         * Used when neither the instance nor the SDK gives a positive timeout.
         */
        const val DEFAULT_TIMEOUT_MILLIS = 10_000L
        /**
         * Bounds each partner's bid or server-param call while bids are collected.
         */
        const val BID_TIMEOUT_MILLIS = 3_000L
    }
}
