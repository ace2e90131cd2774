package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class NativeAdPromise(
    private val adSource: PromiseInstanceStore,
    override var request: AdRequestResult
) : LoadableProvider2 {

    /**
     * Stays a PlaceholderAdapter until a ready native ad is taken from the store, so callers can
     * detect an empty cache.
     */
    private var loadable: Loadable = PlaceholderAdapter()

    override fun getPrimaryLoadable(): Loadable = loadable

    /**
     * Drains the store until a ready NativeAdapter appears; every entry polled on the way is
     * destroyed, so stale ads are freed and never offered again.
     */
    override fun getSecondaryLoadable(): Loadable {
        var result: ResolvedAd? = adSource.poll()
        while (result != null) {
            val nativeAdapter = result.loadable as? NativeAdapter
            if (nativeAdapter != null && nativeAdapter.isReady) {
                loadable = result.loadable
                // The entry is marked consumed and its request replaces the current one only when
                // an ad is actually taken.
                result.onConsumed()
                request = result.request
                break
            }
            XMediatorLogger.warning(AD_REPO_CATEGORY) { " AdPromiseNative - no longer available ${result}" }
            result.loadable.destroy()
            result = adSource.poll()
        }

        XMediatorLogger.debug(AD_REPO_CATEGORY) { "AdPromiseNative consume. Cache is empty = ${loadable is PlaceholderAdapter}" }
        // When nothing ready is found the previous loadable is returned unchanged.
        return loadable
    }
}
