/*
 * Hands out ads for one format by suspending the caller until the promise store reports a new
 * entry. fetchAdapter registers a one-shot AdRepositoryCacheObserver on the store and then
 * launches a load for the requested placement. When the store calls onAdded, the observer removes
 * itself and picks between the store's best entry and the new one. It wraps the chosen placement
 * in a banner, fullscreen or native promise and resumes the caller. storeAdapter and deleteAdapter
 * forward to the tracking data source.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.AppUtils

internal class ScreenComposableC(
    eventSync: LazyDependencies,
    private val cache: PromiseInstanceStore,
    private val loader: TrackingDataSource,
    private val cacheState: PromiseFactory,
    adType: AdFormat,
) : AdapterRepository {

    private val logTag = "$adType(adRepository)"
    /**
     * Background launches run on the injected IO context under a SupervisorJob, so one failed
     * launch does not cancel the others.
     */
    private val scope = AppUtils.defaultScope(
        context = eventSync.ioLazy.value +
                SupervisorJob(),
    )

    override suspend fun storeAdapter(adTypePlacements: AdTypePlacements) {
        loader.fetch(adTypePlacements)
    }

    override suspend fun fetchAdapter(adLoadData: AdLoadData): Either<AdResult, LoadableProvider2> {
        return withContext(Dispatchers.IO) {
            // The caller stays suspended until the observer's onAdded delivers a result through
            // onResult.
            wrapCallback { continuation ->
                subscribe(adLoadData, continuation)
            }
        }
    }

    override suspend fun deleteAdapter(key: String) {
        AdRepoLog.logDebug(logTag) { logOnClose(key) }
        loader.fetchByKey(key)
    }

    private fun subscribe(
        adLoadData: AdLoadData,
        continuation: SafeContinuation<Either<AdResult, LoadableProvider2>>,
    ) {
        AdRepoLog.logDebug(logTag) { logGetAd(adLoadData) }
        val onAdResult = AdRepositoryCacheObserver(
            cache,
            cacheState,
            ::onObserverAdded,
        ) { onResult(continuation, it) }
        // The listener is added before the load is launched, so an entry produced by that load
        // cannot arrive unobserved.
        cache.addListener(onAdResult)
        scope.launch {
            loader.save(adLoadData.placement)
        }
    }

    private fun logOnClose(placementId: String) = "#onClose $placementId"

    /**
     * This is handed only to fullscreen promises. In the scope, it marks the resolved ad as
     * consumed and then removes its placement through deleteAdapter.
     */
    private fun onObserverAdded(
        adRequestResult: ResolvedAd,
    ) {
        scope.launch {
            adRequestResult.markAsConsumed()
            deleteAdapter(
                key = adRequestResult.placement.placementId,
            )
        }
    }
    private fun onResult(
        continuation: SafeContinuation<Either<AdResult, LoadableProvider2>>,
        adInfo: LoadableProvider2,
    ) {
        continuation.resume(
            adInfo.success(),
        )
    }

    private fun logGetAd(adLoadData: AdLoadData) = "getAd: $adLoadData"

    internal inner class AdRepositoryCacheObserver(
        private val cache: PromiseInstanceStore,
        private val cacheState: PromiseFactory,
        private val onAddedCallback: (resultEntry: ResolvedAd) -> Unit,
        private val onResultCallback: (adInfo: LoadableProvider2) -> Unit,
    ) : PromiseInstanceStore.PromiseStoreListener {
        override fun onAdded(entry: ResolvedAd.ResolvedAdEntry) {
            AdRepoLog.logDebug("") { "onAdded: cache hit with $entry" }
            // Removing itself first makes each observer one-shot, so a later entry cannot resume
            // the same continuation twice.
            cache.removeListener(this)
            val adInfo = cacheState.run {
                // selectInstance chooses between the store's current best entry and the newly
                // added one, and the placement of the chosen one is what gets wrapped.
                val bestInstance = store.bestEntry
                PromiseFactory.selectInstance(
                    bestInstance,
                    entry,
                ).placement
            }
            // The branches cover the banner, fullscreen and native formats; only the fullscreen
            // promise gets the consumed callback.
            val result = when (cacheState.format) {
                is AdFormat.BannerFormat -> AdPromiseBanner(
                    cacheState.store,
                    adInfo,
                )

                is AdFormat.FullscreenFormat -> FullscreenAdPromise(
                    cacheState.store,
                    adInfo,
                    onAddedCallback,
                )

                is AdFormat.NativeFormat -> NativeAdPromise(
                    cacheState.store,
                    adInfo,
                )
            }
            onResultCallback(result)
        }

        override fun toString() = "AdRepositoryCacheObserver"
    }
}
