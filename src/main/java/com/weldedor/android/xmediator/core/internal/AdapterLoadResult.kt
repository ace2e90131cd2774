/*
 * Models the outcome of one adapter load attempt as either Success or Failure. Each one carries
 * the measured latency and the resolution info of the waterfall instance that was tried.
 * toLoadedAd turns a Success into an Instance.Success. It merges the configured instance data with
 * what the adapter reported at load time.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlin.time.Duration

internal sealed class AdapterLoadResult {
    data class Success(
        val latency: Duration,
        val adapter: Loadable,
        val adapterLoadInfo: AdapterLoadInfo,
        val resolutionInfo: WaterfallInstanceResolutionInfo,
        val mapping: Mapping
    ) : AdapterLoadResult() {
        /**
         * ecpm is not copied from the configuration. ReportedEcpmResolver chooses it from the
         * adapter's load info and the configured ecpm, with the configured name as log prefix.
         */
        fun toLoadedAd(): Instance.Success {
            return Instance.Success(
                information = resolutionInfo.buildInstance(),
                latency = latency,
                subNetwork = adapterLoadInfo.subNetwork,
                creativeId = adapterLoadInfo.creativeId,
                ecpm = ReportedEcpmResolver.resolveReportedEcpm(
                    info = adapterLoadInfo,
                    ecpm = resolutionInfo.adapterConfiguration.ecpm,
                    logPrefix = resolutionInfo.adapterConfiguration.name
                ),
                mapping = mapping,
            )
        }
    }

    /**
     * A Failure has no adapter or mapping and cannot be converted to a loaded ad.
     */
    data class Failure(
        val latency: Duration,
        val adapterLoadError: AdapterLoadError,
        val resolutionInfo: WaterfallInstanceResolutionInfo,
    ) : AdapterLoadResult()
}
