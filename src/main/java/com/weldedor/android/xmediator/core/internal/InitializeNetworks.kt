/*
 * Starts every partner flagged for early init in parallel, one async child per network, and wraps
 * the collected results in a MediationResult. Each start is bounded by the config's timeout, and a
 * network that misses it yields an InitTimeout error result rather than failing the batch.
 * coroutineScope keeps the call suspended until all children finish.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun SdkInitializer.initializeNetworks(config: NetworksInitConfig): MediationResult {
    return coroutineScope {
        // The count logged covers all partners, including those dropped by the earlyInit filter
        // below.
        XMediatorLogger.info(Category.initialization) { "Pre-initializing networks parallel: ${config.partners.size} networks." }
        MediationResult(
            config.partners
                .filter { it.earlyInit }
                .map { network ->
                    async {
                        withTimeoutOrNull(config.initTimeout) {
                            preInitializeNetwork(network, clock.now())
                        } ?: NetworkInitResult.create(network.name, AdapterLoadError.InitTimeout.error())
                    }
                }
                .awaitAll()
        )
    }
}
