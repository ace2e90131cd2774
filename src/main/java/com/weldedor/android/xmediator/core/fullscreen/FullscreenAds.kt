/*
 * Tracks one AutoLoadingFullscreen per placement id and routes load, readiness and show requests
 * to it. The first load of a placement creates and starts its instance; later loads reload it only
 * when manual reloading is enabled. Showing without a placement picks the candidate with the
 * highest ecpm. Cap checks are delegated to the decision engine.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.internal.CapDecisionEngine
import java.util.concurrent.ConcurrentHashMap

internal class FullscreenAds<T>(private val autoLoadingAdFactory: AutoLoadingAdFactory<T>, private val decisionEngine: CapDecisionEngine) {
    private val fullscreens = ConcurrentHashMap<String, AutoLoadingFullscreen<T>>()

    /**
     * Whether showing a fullscreen of [adType] targeted by [adSpace] would be blocked by a
     * configured cap.
     */
    fun isCapped(adType: AdType, adSpace: String): Boolean {
        // Capped when the decision lists at least one blocking rule.
        return decisionEngine.decide(adType, adSpace).blockedBy.isNotEmpty()
    }

    fun isReady(placementId: String): Boolean = fullscreens[placementId]?.isReady ?: false

    fun load(placementId: String): Boolean {
        // Returns false only when the placement already exists and manual reloading is off; its
        // instance then relies on its own reloads.
        if (fullscreens.containsKey(placementId)) {
            if (XMediatorToggles.isFullscreenAdsManualReloadingEnabled) {
                fullscreens[placementId]?.load()
                return true
            } else {
                return false
            }
        } else {
            fullscreens[placementId] = autoLoadingAdFactory.create(placementId).also { it.load() }
            return true
        }
    }

    fun loadedAd(placementId: String) = fullscreens[placementId]?.takeIf { it.isReady }

    fun show(placementId: String, activity: Activity, adSpace: String? = null): Either<ShowError, Unit> = fullscreens[placementId]
        ?.let { fullscreen ->
            if (XMediatorToggles.simplifiedNoReadyCheckOnShow || fullscreen.isReady) {
                fullscreen.show(activity, adSpace)
                Unit.success()
            } else {
                ShowError.Loading.error()
            }
        }
        ?: ShowError.NotRequested.error()

    fun isReady() = fullscreens.isNotEmpty() && fullscreens.values.any(AutoLoadingFullscreen<*>::isReady)

    fun show(activity: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        if (fullscreens.isEmpty()) {
            return ShowError.NotRequested.error()
        }
        // Example with the toggle on: if A loaded with ecpm 1.5 and B has no result, only A is a
        // candidate; if neither has a result, both are, and the first with the maximum ecpm of 0
        // wins.
        val candidates = if (XMediatorToggles.simplifiedNoReadyCheckOnShow) {
            fullscreens.values.filter { it.loadResult != null }
                .ifEmpty {
                    // None has loaded yet: fall back to every instance.
                    fullscreens.values
                }
        } else {
            fullscreens.values.filter(AutoLoadingFullscreen<T>::isReady)
        }
        return candidates.maxByOrNull { it.ecpm }?.let { fullscreen ->
            fullscreen.show(activity, adSpace)
            Unit.success()
        } ?: ShowError.Loading.error()
    }
}
