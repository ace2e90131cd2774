/*
 * Receives the bid token result from the Moloco SDK. For type 0 it resumes a waiting server bidder
 * request, either with a buyer_uid parameter map or with a RequestFailed error. Because the type
 * decides how target is read, whoever builds this callback must pass a target that matches the
 * type.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.utils.molocoCategory
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener

internal class MolocoBidTokenCallback(
    private val target: Any, private val type: Int
) : MolocoBidTokenListener {

    // Type 0 resumes a server bidder request; any other type forwards to the Google mediation adapter.
    override fun onBidTokenResult(
        bidToken: String,
        errorType: MolocoAdError.ErrorType?
    ) {
        when (type) {
            0 -> {
                // Unchecked cast: with type 0 the target must be a SafeContinuation, or this line
                // throws ClassCastException.
                val continuation = target as SafeContinuation<Any?>
                // Success needs both a null errorType and a non-blank token; a whitespace-only
                // token counts as blank and takes the error path.
                if (errorType == null && bidToken.isNotBlank()) {
                    val map = mapOf("buyer_uid" to bidToken)
                    XMediatorLogger.debug(Category.molocoCategory) { "getServerParams() - params: $map" }

                    continuation.resume(success(ServerBidderAdapterResponse(map)))
                } else {
                    XMediatorLogger.error(Category.molocoCategory) {
                        "getServerParams() - bid token - $bidToken"
                    }
                    // When the SDK gives an errorType, its code, name and description are used;
                    // with none, a blank token gives -200, "EMPTY_TOKEN" and "Bid token is empty".
                    continuation.resume(
                        error(
                            AdapterLoadError.RequestFailed(
                                errorType?.errorCode ?: if (bidToken.isBlank()) -200 else -300,
                                errorType?.name ?: if (bidToken.isBlank()) "EMPTY_TOKEN" else "UNKNOWN_ERROR",
                                errorType?.description ?: if (bidToken.isBlank()) "Bid token is empty" else "Moloco didn't return specific error"
                            )
                        )
                    )
                }
            }

            // Other owners of this merged listener (the AdMob Moloco adapter's signal callbacks)
            // are not part of this app, so no other type is ever created.
            else -> Unit
        }
    }
}
