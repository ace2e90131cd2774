/*
 * Tracks each Expirable ad from load until show and passes on the expiry reports it raises. Each
 * ad gets an Observation in a concurrent map, holding the current observer and a reload callback.
 * When the toggle is on, load attaches an inner listener to the ad, and that listener sends
 * reports to handleExpired. handleExpired tells the observer from observerProvider, then runs the
 * callback unless the report's extras forbid a reload. destroy drops only the callback, while show
 * removes the entry and detaches the listener.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class AdExpirationService(
    private val observerProvider: () -> AdapterExpirationListener2,
) : AdapterLoadListener {

    /**
     * An entry lasts from load until show, and destroy leaves it in place.
     */
    private val observations = ConcurrentHashMap<Loadable, Observation>()

    override fun load(loadable: Loadable, observer: InternalLoadResult, expirationCallback: (AdapterExpirationInfo) -> Unit) {
        if (loadable !is Expirable) return

        // Locking makes the lookup and insert atomic across concurrent load calls for the same ad.
        synchronized(observations) {
            val existing = observations[loadable]
            if (existing != null) {
                // Loading the same ad again rebinds the existing entry instead of adding a second
                // one.
                existing.observer = observer
                existing.expirationCallback = expirationCallback
            } else {
                observations[loadable] = Observation(observer, expirationCallback)
            }
        }

        if (XMediatorToggles.isAdReportedExpirationEnabled) {
            // Our own listener is kept, but any other listener already set is replaced.
            if (loadable.expirationListener !is LoadableExpirationListener) {
                loadable.expirationListener = LoadableExpirationListener(loadable)
            }
        }
    }

    override fun destroy(loadable: Loadable) {
        // With the entry kept, a later expiry still reaches the observer but triggers no callback.
        observations[loadable]?.expirationCallback = null
    }

    override fun show(loadable: Loadable) {
        observations.remove(loadable)
        // Only our listener is cleared, so a listener set elsewhere survives show.
        if (loadable is Expirable && loadable.expirationListener is LoadableExpirationListener) {
            loadable.expirationListener = null
        }
    }

    private fun handleExpired(loadable: Loadable, info: AdapterExpirationInfo) {
        XMediatorLogger.debug(Category.adExpiration) { "Handle expired: $info" }

        // Null when the ad was never loaded as Expirable or has already been shown.
        val observation = observations[loadable]
        if (observation == null) {
            XMediatorLogger.debug(Category.adExpiration) { "Skipping callback because observation is null" }
            return
        }

        // The observer is told before the reload check, so it hears about every expiry that has an
        // entry.
        observerProvider().onAdapterExpired(observation.observer, info)

        // Skips only on a Boolean false, while a missing key, null extras or the string "false"
        // still reload.
        val shouldSkip = XMediatorToggles.isAdExpirationReloadCheckFlagEnabled &&
            info.extras?.get("should_load_new_ad") == false

        if (shouldSkip) {
            XMediatorLogger.debug(Category.adExpiration) { "Skipping callback because should_load_new_ad is false" }
            return
        }

        // A throwing callback is logged here rather than propagated into the adapter's listener
        // call.
        runCatching { observation.expirationCallback?.invoke(info) }
            .onFailure { cause ->
                XMediatorLogger.error(Category.adExpiration) { "ExpirationService callback threw: $cause" }
            }
    }

    /**
     * The fields are mutable so load can rebind them in place.
     */
    private class Observation(
        var observer: InternalLoadResult,
        var expirationCallback: ((AdapterExpirationInfo) -> Unit)?,
    )

    /**
     * Being inner lets it reach handleExpired, and each instance is bound to one ad.
     */
    private inner class LoadableExpirationListener(
        private val loadable: Loadable,
    ) : AdapterExpirationListener {
        override fun onExpired(info: AdapterExpirationInfo) {
            handleExpired(loadable, info)
        }
    }
}
