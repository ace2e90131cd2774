/*
 * Turns the repository's stream of initialization statuses into a stream of networks that reported
 * success, sorted by name. The network status service is queried again on each status the
 * repository emits, so the list follows status changes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetTestableNetworks(
    private val repository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {
    /**
     * A flow that emits a list containing only [NetworkStatus.Successful] instances.
     * Emits an empty list if [InitializationStatus.SdkNotInitialized] or [InitializationStatus.SdkFailed].
     */
    suspend fun execute(): Flow<List<NetworkStatus.Successful>> {
        // map runs the lambda once per emitted status, so nothing is cached between emissions.
        return repository.initializationStatus.map { status ->
            when (status) {
                InitializationStatus.SdkNotInitialized -> emptyList()
                InitializationStatus.SdkFailed -> emptyList()
                else -> {
                    // Any status other than the two above lands here. Entries that are not
                    // Successful are dropped, and the rest are ordered by name, so networks named
                    // B then A come out as A, B.
                    networkStatusService.getNetworksStatus()
                        .filterIsInstance<NetworkStatus.Successful>()
                        .sortedBy { it.name }
                }
            }
        }
    }
}
