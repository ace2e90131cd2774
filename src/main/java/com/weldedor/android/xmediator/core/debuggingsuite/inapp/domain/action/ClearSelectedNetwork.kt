package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository

/**
 * Thin use case wrapper; all clearing behaviour belongs to the repository implementation.
 */
internal class ClearSelectedNetwork(
    private val selectedNetworkRepository: SelectedNetworkRepository,
) {
    /** Clears the selected network saved in the app. */
    suspend fun execute() = selectedNetworkRepository.clearSelectedNetwork()
}
