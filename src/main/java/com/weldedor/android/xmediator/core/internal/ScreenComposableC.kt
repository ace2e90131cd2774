package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import concurrency.CoroutineDispatchers2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.AppUtils

/**
 * Repository that answers ad requests by listening on the instance store and asking the loader to
 * fill it; the first store addition after a request resolves that request.
 */
internal class ScreenComposableC(
    eventSync: LazyDependencies,
    private val cache: PromiseInstanceStore,
    private val loader: TrackingDataSource,
    private val cacheState: PromiseFactory,
    adType: AdFormat,
) : AdapterRepository {

    private val logTag = "$adType(adRepository)"
    /**
     * Own job on the IO context, so loader saves and close handling run outside the caller's
     * coroutine and are not cancelled with it.
     */
    private val scope = AppUtils.defaultScope(
        coroutineContext = eventSync.ioLazy.value +
                CoroutineDispatchers2.createJob(),
    )

    override suspend fun storeAdapter(placements: AdTypePlacements) {
        loader.fetch(placements)
    }

    override suspend fun fetchAdapter(adLoadData: AdLoadData): AdResolutionResult {
        return withContext(Dispatchers.IO) {
            // Suspends until the store observer resumes the continuation; nothing here times out,
            // so the call waits until an entry is added.
            wrapCallback { continuation ->
                subscribe(adLoadData, continuation)
            }
        }
    }

    override suspend fun deleteAdapter(placementId: String) {
        AdRepoLog.logDebug(logTag) { logOnClose(placementId) }
        loader.fetchByKey(placementId)
    }

    private fun subscribe(
        adLoadData: AdLoadData,
        continuation: SafeContinuation<AdResolutionResult>,
    ) {
        AdRepoLog.logDebug(logTag) { logGetAd(adLoadData) }
        val onAdResult = AdRepositoryCacheObserver(
            cache,
            cacheState,
            ::onObserverAdded,
        ) { onResult(continuation, it) }
        // The listener is registered before the load is launched, so an entry added by that load
        // cannot arrive before anyone is listening.
        cache.addListener(onAdResult)
        scope.launch {
            loader.save(adLoadData.placement)
        }
    }

    private fun logOnClose(placementId: String) = "#onClose $placementId"

    private fun onObserverAdded(
        adRequestResult: ResolvedAd,
    ) {
        // Runs when a fullscreen promise closes: the result is closed first, then its placement is
        // handed to the loader by key.
        scope.launch {
            adRequestResult.close()
            deleteAdapter(
                placementId = adRequestResult.entry.placementId,
            )
        }
    }
    private fun onResult(
        continuation: SafeContinuation<AdResolutionResult>,
        adInfo: AdPromise,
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
        private val onResultCallback: (adInfo: AdPromise) -> Unit,
    ) : PromiseInstanceStore.PromiseStoreListener {
        override fun onAdded(entry: ResolvedAd.ResolvedAdEntry) {
            AdRepoLog.logDebug("") { "onAdded: cache hit with $entry" }
            // Removed on the first hit, so each request gets exactly one result even if more
            // entries are added later.
            cache.removeListener(this)
            val adInfo = cacheState.run {
                val bestInstance = store.peekBestInstance()
                // Picks between the store's current best instance and the new entry, so the caller
                // may get an older cached instance instead of the one just added.
                PromiseFactory.selectInstance(
                    instance1 = bestInstance,
                    instance2 = entry,
                ).entry
            }
            // Only fullscreen promises get the close callback; banner and native results never
            // trigger the delete path.
            val result = when (cacheState.logger) {
                is AdFormat.BannerFormat -> AdPromiseBanner(
                    store = cacheState.store,
                    adCacheEntry = adInfo,
                )

                is AdFormat.FullscreenFormat -> FullscreenAdPromise(
                    store = cacheState.store,
                    adCacheEntry = adInfo,
                    onClose = onAddedCallback,
                )

                is AdFormat.NativeFormat -> NativeAdPromise(
                    store = cacheState.store,
                    adCacheEntry = adInfo,
                )
            }
            onResultCallback(result)
        }

        override fun toString() = "AdRepositoryCacheObserver"
    }
}
