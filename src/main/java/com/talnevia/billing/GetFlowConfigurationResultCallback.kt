/*
 * Bridges a callback request for a flow configuration to a suspended coroutine: success resumes it
 * with the configuration, and an error resumes it with null.
 */
package com.talnevia.billing

import com.selnodex.ui.SelnodexUI
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback

import kotlinx.coroutines.CancellableContinuation

internal class GetFlowConfigurationResultCallback<T>(
    private val continuation: CancellableContinuation<SelnodexUI.FlowConfiguration?>,
    private val owner: SelnodexPurchaseManagerImpl,
) : ResultCallback<SelnodexUI.FlowConfiguration> {

    override fun onResult(result: SelnodexResult<SelnodexUI.FlowConfiguration>) {
        when (result) {
            is SelnodexResult.Success -> continuation.resume(result.value, GetFlowConfigurationSuccessHandler)
            is SelnodexResult.Error -> {
                // The error goes to the owner's handleError before resuming, because the caller
                // itself only receives null and never sees the error.
                owner.handleError(result.error)
                continuation.resume(null, GetFlowConfigurationFailureHandler)
            }
        }
    }
}
