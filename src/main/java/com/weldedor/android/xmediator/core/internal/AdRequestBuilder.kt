/*
 * Builds the load-result record for a placement from its waterfall, its auction results and an
 * optional adapter configuration. buildRequest takes a fresh id from the UUID generator, gathers
 * extras and the placement's stats, picks the auto-refresh mode and the impression timeout, then
 * packs them with the waterfall's lifecycle, info and notify params. buildExtras and buildRequest
 * each read the stats report from SessionCallbacks on their own, so one request reads it twice.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class AdRequestBuilder(val api: SessionCallbacks) {
    private val idProvider: Identifiable = UuidGenerator()

    suspend fun buildRequest(
        placementId: String,
        adType: AdType,
        waterfall: Waterfall,
        customProperties: CustomProperties,
        auctionResults: List<Instance>,
        instance: WaterfallAdapterConfiguration?
    ): InternalLoadResult {
        val id = idProvider.getName()
        val waterfallId = waterfall.id
        val extras = buildExtras(waterfall, placementId, adType)
        val stats = getStats(placementId)
        val notifyParams = waterfall.notifyParams
        val autoRefresh = instance?.enableAutoRefresh

        // With the network auto-refresh toggle off, the waterfall's own setting is kept. Otherwise
        // the network SDK mode wins if the first successful network is enabled for it, or if the
        // instance has enableAutoRefresh set to true; null counts as false.
        val newAutoRefresh = when {
            XMediatorToggles.isNetworkAutorefreshConfigurationEnabled.not() -> waterfall.autoRefresh
            else -> {
                // The name of the first successful auction result, or null when none succeeded.
                val textInstance = auctionResults.filterIsInstance<Instance.Success>()
                    .firstOrNull()?.information?.name

                when {
                    XMediatorToggles.autorefreshNetworkSdkEnabled(textInstance) ||
                            (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled && autoRefresh == true) -> AdapterInitMapper.NetworkSdk.INSTANCE
                    else -> waterfall.autoRefresh
                }
            }
        }

        // The param is parsed from its string form, so "300" gives 300, while "3.5", a missing
        // param or a null instance all give 50.
        val nonImpressionSafeZone = instance?.params?.get("impression_timeout")?.toString()?.toLongOrNull() ?: 50L
        val configuration = AdConfiguration(
            autoRefresh = newAutoRefresh,
            impressionTimeout = nonImpressionSafeZone
        )

        return InternalLoadResult(
            id,
            placementId,
            waterfallId,
            auctionResults,
            waterfall.adLifecycle,
            extras,
            stats,
            customProperties,
            notifyParams,
            configuration,
            adType,
            waterfall.waterfallInfo,
            null
        )
    }

    /**
     * The map stays empty unless the populate-extras toggle is on.
     */
    suspend fun buildExtras(waterfall: Waterfall, placementId: String, adType: AdType) = mutableMapOf<String, Any?>().apply {
        if (XMediatorToggles.isPopulateExtrasEnabled) {
            // Long.MAX_VALUE is written as -1.
            val thresholdTimeout = if (waterfall.confidenceTimeout == Long.MAX_VALUE) -1L else waterfall.confidenceTimeout
            put("waterfall_confidence_timeout", thresholdTimeout)

            getStats(placementId).let {
                val mediation = it.toMutableMap()
                // Stats keys are renamed to their bta_* extras names
                val renamed = mediation.map {
                    // For example, "hist_cpm_last" becomes "bta_hist_cpm", "cpm_last" becomes
                    // "bta_cpm", and any key containing "impression_count" becomes "bta_count" or
                    // "bta_hist_count". If two keys map to the same name, toMap keeps the later
                    // one.
                    val name = if (it.key.contains("cpm_last")) {
                        val isHistory = if (it.key.contains("hist_")) "_hist" else ""
                        "bta${isHistory}_cpm"
                    } else if (it.key.contains("impression_count")) {
                        val isHistory = if (it.key.contains("hist_")) "_hist" else ""
                        "bta${isHistory}_count"
                    } else {
                        it.key
                    }
                    name to it.value
                }.toMap()
                putAll(renamed)
            }

            // These are put last, so they override any stats key with the same name.
            waterfall.notifyParams?.let { putAll(it) }
        }
    }

    /**
     * The placement's stats, the report the stats store keeps under the placement id.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun getStats(placementId: String): Map<String, Any?> =
        api.getReportByKey(placementId) as Map<String, Any?>
}
