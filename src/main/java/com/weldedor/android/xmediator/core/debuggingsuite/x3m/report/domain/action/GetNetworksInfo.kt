/*
 * Turns the debugging suite's initialization status stream into a stream of network reports. Each
 * status the repository emits is mapped to one NetworkInfo. Only the two SDK-level states,
 * SdkNotInitialized and SdkFailed, skip the network status service.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetNetworksInfo(
    private val repository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService
) {

    fun execute(): Flow<NetworkInfo> {
        return repository.initializationStatus.map { initializationStatus ->
            when (initializationStatus) {
                InitializationStatus.SdkNotInitialized -> NetworkInfo.SdkNotInitialized
                InitializationStatus.SdkFailed -> NetworkInfo.Failed
                // All other statuses, including Failed and Initializing, query network statuses
                // again on each emission. Statuses that are neither Successful nor MissingAdapter
                // appear in neither list.
                InitializationStatus.Succeeded,
                InitializationStatus.Failed,
                InitializationStatus.Initializing,
                InitializationStatus.SdkSucceeded -> {
                    val networks = networkStatusService.getNetworksStatus()
                    // Splits the statuses by type and sorts each list by name, so networks [B, A]
                    // are reported as [A, B].
                    NetworkInfo.Success(
                        successAdapters = networks
                            .filterIsInstance<NetworkStatus.Successful>()
                            .sortedBy { it.name },
                        missingAdapters = networks
                            .filterIsInstance<NetworkStatus.MissingAdapter>()
                            .sortedBy { it.name }
                    )
                }
            }
        }
    }
}
