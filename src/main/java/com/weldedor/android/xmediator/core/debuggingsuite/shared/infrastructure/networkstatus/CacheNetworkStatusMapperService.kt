/*
 * Caches the combined network statuses for the most recent list of partners, so a repeat request
 * with the same partners in any order returns the stored list instead of asking again. On a miss
 * it gathers every provider's statuses, appends the wrapped mapper's statuses, and then stores
 * both the result and the request. All of this work runs on the IO dispatcher.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import com.weldedor.android.xmediator.core.internal.Partner
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.withContext

internal class CacheNetworkStatusMapperService(
    private val networkStatusMapperService: NetworkStatusMapperService,
    private val networkStatusProviders: List<NetworkStatusProvider>,
    private val coroutineDispatchers: LazyDependencies,
) : NetworkStatusMapperService {

    private var lastRequest: List<Partner> = listOf()
    /**
     * Valid only together with lastRequest. Both start empty, so an empty first request is
     * answered with an empty list without calling anything.
     */
    private var cachedStatuses: List<NetworkStatus> = listOf()

    // True when the given configurations hold the same elements as the last request, in any order.
    private fun areSaved(
        appConfigurations: List<Partner>,
    ): Boolean {
        if (lastRequest.size != appConfigurations.size) {
            return false
        }
        val othersCopy = appConfigurations.toMutableList()
        // remove drops one match at a time, so duplicates must match in count: [A, A, B] against
        // [A, B, B] passes the size check but fails on the second A.
        return lastRequest.all { othersCopy.remove(it) }
    }

    override suspend fun toNetworksStatus(
        appConfigurations: List<Partner>,
    ): List<NetworkStatus> =
        withContext(coroutineDispatchers.ioLazy.value) {
            if (areSaved(appConfigurations))
                cachedStatuses
            else {
                cachedStatuses = (networkStatusProviders.map { it.provideFor(appConfigurations) }.flatten() + networkStatusMapperService.toNetworksStatus(appConfigurations))
                // Saved only after the statuses are built, so a provider or mapper that throws
                // leaves the previous cache in place.
                lastRequest = appConfigurations
                cachedStatuses
            }
        }
}
