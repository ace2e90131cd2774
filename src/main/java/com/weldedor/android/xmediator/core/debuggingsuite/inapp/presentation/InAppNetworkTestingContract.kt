/*
 * Defines what the network testing screen observes, the network list and navigation events, and
 * the actions it can trigger.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow

internal interface InAppNetworkTestingContract {
    val networks: Flow<List<NetworkUI>>
    val navigation: Flow<Navigation>
    fun onCleared()
    fun onNetworkSelected(position: Int)
    fun stopTest()
}
