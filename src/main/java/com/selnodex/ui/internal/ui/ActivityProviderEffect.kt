/*
 * Builds a disposable-effect body that lets the view model look up the activity from the given
 * context until the effect is disposed.
 */
package com.selnodex.ui.internal.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.selnodex.ui.internal.utils.getActivityOrNull

@Suppress("FunctionName")
private fun ActivityProviderEffect(viewModel: FlowViewModel, context: Context): DisposableEffectScope.() -> DisposableEffectResult = {
    viewModel.activityProvider = {
        context.getActivityOrNull()!!
    }
    onDispose {
        viewModel.activityProvider = null
        // The context-aware listener is cleared as well as the provider, so neither outlives the
        // effect.
        viewModel.contextAwareListener = null
    }
}
