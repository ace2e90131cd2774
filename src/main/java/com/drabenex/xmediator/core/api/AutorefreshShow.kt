/*
 * Swaps a newly loaded autorefresh native ad into this Native's container, which
 * autorefreshShowLauncher runs on the main context. On a successful show, the owner's previous ad
 * is destroyed, the new one is stored and this Native's listener gets load and show events. On a
 * failed show, the new ad is destroyed and a fallback may be rendered.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.internal.NativeShowConfiguration
import com.weldedor.android.xmediator.core.internal.toLoadResult

internal suspend fun Native.autorefreshShow(
    ad: NativeAd,
    renderRequest: NativeShowConfiguration,
    listener: Native.AutorefreshListener
) {
    nativeContainer.viewGroup?.removeAllViews()

    // This local shadows the nativeContainer property; without a container, the new ad is
    // destroyed because nothing will own it.
    val nativeContainer = nativeContainer.container ?: run {
        log(Level.ERROR) { "Native container not found" }
        ad.destroy()
        return
    }

    when (val result = ad.show(nativeContainer, renderRequest.showConfiguration, renderRequest.impressionId, this.listener)) {
        is Either.Success -> {
            log(Level.INFO) { "Autorefresh ad shown (impression id: ${renderRequest.impressionId})" }
            // The old ad is destroyed only once its replacement has shown.
            listener.owner.ad.destroy()
            listener.owner.ad = ad
            this.listener?.onLoaded(result.value.result.toLoadResult())
            this.listener?.onShowed()
            nativeLoaded(result.value)
        }
        is Either.Error -> {
            log(Level.INFO) { "Autorefresh ad show failed (impression id: ${renderRequest.impressionId}): $result" }
            ad.destroy()
            // `this.` is needed because the local above shadows the property.
            val nativeContainerError = this.nativeContainer.container ?: run {
                log(Level.ERROR) { "Native container not found" }
                return
            }
            adapterInitMapper?.let { nativeRenderer.renderFallback(it, nativeContainerError) }
        }
    }
}
