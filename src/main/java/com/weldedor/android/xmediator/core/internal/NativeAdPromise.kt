/*
 * Hands out a ready native ad taken from a PromiseInstanceStore. primaryLoadable starts as a
 * PlaceholderAdapter and changes only when secondaryLoadable finds a ready NativeAdapter, which
 * also replaces the request returned by getRequest().
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class NativeAdPromise(
    private val adSource: PromiseInstanceStore,
    private var request: InternalLoadResult
) : LoadableProvider2 {

    private var loadable: Loadable = PlaceholderAdapter()

    override val primaryLoadable: Loadable
        get() = loadable

    override fun getRequest(): InternalLoadResult = request

    /**
     * Reading this getter has side effects: each polled entry that is not a ready NativeAdapter is
     * logged and destroyed, and the first ready one is adopted and marked consumed. If the store
     * runs dry, the previous loadable is returned, a placeholder when none was ever found.
     */
    override val secondaryLoadable: Loadable
        get() {
        var result: ResolvedAd? = adSource.poll()
        while (result != null) {
            val nativeAdapter = result.loadable as? NativeAdapter
            if (nativeAdapter != null && nativeAdapter.isReady()) {
                loadable = result.loadable
                result.markAsConsumed()
                request = result.placement
                break
            }
            XMediatorLogger.warning(Category(AdRepoLog.AD_REPO_CATEGORY)) { " AdPromiseNative - no longer available ${result}" }
            result.loadable.destroy()
            result = adSource.poll()
        }

        XMediatorLogger.debug(Category(AdRepoLog.AD_REPO_CATEGORY)) { "AdPromiseNative consume. Cache is empty = ${loadable is PlaceholderAdapter}" }
        return loadable
    }
}
