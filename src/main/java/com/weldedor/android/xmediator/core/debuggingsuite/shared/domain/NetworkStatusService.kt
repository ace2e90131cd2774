/*
 * Reads the partners held by the network repository and turns them into network statuses through
 * the mapper service, for callers in the debugging suite.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.withContext

/**
 * Service to check the status of the networks in the app
 */
internal class NetworkStatusService(
    private val networkRepository: X3MNetworkRepository,
    private val networkStatusMapperService: NetworkStatusMapperService,
    private val coroutineDispatchers: LazyDependencies,
) {
    /**
     * Switches to the dispatcher taken from ioLazy, so the repository read and the mapping run off
     * the caller's context.
     */
    suspend fun getNetworksStatus(): List<NetworkStatus> = withContext(coroutineDispatchers.ioLazy.value) {
        networkRepository.partners.let { partners ->
            networkStatusMapperService.toNetworksStatus(partners)
        }
    }
}
