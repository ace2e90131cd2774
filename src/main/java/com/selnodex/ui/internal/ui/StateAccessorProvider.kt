/*
 * Returns a composable lambda that asks the view model to resolve a StateAccessor each time it is
 * invoked.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.runtime.Composable
import com.selnodex.ui.internal.script.StateAccessor

@Suppress("FunctionName")
private fun StateAccessorProvider(viewModel: FlowViewModel): @Composable () -> StateAccessor = {
    viewModel.resolveState()
}
