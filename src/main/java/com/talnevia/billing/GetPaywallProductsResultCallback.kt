/*
 * Resumes a coroutine waiting for paywall products with the callback's list on success, or with a
 * list after the error is passed to the owner's handleError.
 */
package com.talnevia.billing

import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback

import kotlinx.coroutines.CancellableContinuation

internal class GetPaywallProductsResultCallback<T>(
    private val continuation: CancellableContinuation<List<SelnodexPaywallProduct>>,
    private val owner: SelnodexPurchaseManagerImpl,
) : ResultCallback<List<SelnodexPaywallProduct>> {

    override fun onResult(result: SelnodexResult<List<SelnodexPaywallProduct>>) {
        when (result) {
            is SelnodexResult.Success -> {
                continuation.resume(result.value, GetPaywallProductsSuccessHandler)
            }

            is SelnodexResult.Error -> {
                owner.handleError(result.error)
                // The failure value is an empty list, not null, so callers see a failed load
                // exactly like a successful load with no products.
                continuation.resume(emptyList(), GetPaywallProductsFailureHandler)
            }
        }
    }
}
