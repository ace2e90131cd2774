/*
 * Cancellation callback shaped as (Throwable?) -> Unit; the cause is ignored, and every call does
 * the same cleanup.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * Runs when a pending adapter load is cancelled: the loadable's listener is detached, so a late
 * load callback reaches nothing, and the loadable is destroyed on the main thread. The loader
 * forgets it first, so its own cancel does not destroy it a second time.
 */
internal class LoadCancellationHandler(
    private val loadable: Loadable,
    private val loader: AdapterLoadDispatcher,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        loadable.loadListener = null
        // Identity check: the loader's slot is cleared only while it still holds this loadable, so
        // a newer one is kept.
        if (loader.loadable === loadable) loader.loadable = null
        AdapterLoaderUtils.postOnMainThread { loadable.destroy() }
    }
}
