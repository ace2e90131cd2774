/*
 * Starts device discovery, turns on both connection managers, then records setup as done on the IO
 * dispatcher.
 */
package app.transfer

import android.content.Context
import app.billing.DiscoveryUseCases
import app.setup.markSetupDone
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun startScanCoroutine(
    viewModel: DiscoveryUseCases,
    context: Context,
    ) {
    // Discovery runs in the screen model's scope, so this function does not wait for it.
    viewModel.screenModelScope.launch {
        viewModel.startDiscovery()
    }
    viewModel.connectionManage.setEnabled(true)
    viewModel.peerConnectionManage.setActive(true)

    withContext(Dispatchers.IO) {
            markSetupDone(context)
    }
}
