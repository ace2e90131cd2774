package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import kotlinx.coroutines.flow.Flow

/**
 * Repository to save and clear the debugged network.
 */
internal interface SelectedNetworkRepository {

    /**
     * Saves data about the debugged network.
     */
    suspend fun update(status: NetworkStatus.Successful)

    /**
     * Clears the debugged network.
     */
    suspend fun clearSelectedNetwork()

    /**
     * Returns a [Flow] of the saved network name.
     */
    suspend fun readNetworkNameAsFlow(): Flow<String?>

    /**
     * Returns the name of the saved selected network
     */
    suspend fun readNetworkName(): String?
}
