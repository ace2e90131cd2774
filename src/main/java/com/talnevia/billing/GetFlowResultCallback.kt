/*
 * Resumes a coroutine waiting for a flow with the callback's flow on success, or with null once
 * the error has been passed to the owner's handleError.
 */
package com.talnevia.billing

import com.selnodex.models.SelnodexFlow
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback

import kotlinx.coroutines.CancellableContinuation

internal class GetFlowResultCallback<T>(
    private val continuation: CancellableContinuation<SelnodexFlow?>,
    private val owner: SelnodexPurchaseManagerImpl,
) : ResultCallback<SelnodexFlow> {

    override fun onResult(result: SelnodexResult<SelnodexFlow>) {
        when (result) {
            is SelnodexResult.Success -> continuation.resume(result.value, GetFlowSuccessHandler)
            is SelnodexResult.Error -> {
                // Reported first because the resumed caller gets only null and cannot recover the
                // error.
                owner.handleError(result.error)
                continuation.resume(null, GetFlowFailureHandler)
            }
        }
    }
}
