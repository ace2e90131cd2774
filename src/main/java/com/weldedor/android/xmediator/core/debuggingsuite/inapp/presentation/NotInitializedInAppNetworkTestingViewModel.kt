/*
 * Implements the contract with no behaviour: both flows complete without emitting, and every
 * action does nothing, so a screen using it shows no networks and never navigates.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class NotInitializedInAppNetworkTestingViewModel : InAppNetworkTestingContract {
    override val networks: Flow<List<NetworkUI>> = emptyFlow()
    override val navigation: Flow<Navigation> = emptyFlow()
    override fun onCleared() {}
    override fun onNetworkSelected(position: Int) {}
    override fun stopTest() {}
}
