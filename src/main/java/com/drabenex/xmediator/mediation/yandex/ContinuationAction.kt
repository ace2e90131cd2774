/*
 * Turns callback-style Yandex SDK calls into the resumption of a continuation. invoke casts its
 * argument to a SafeContinuation. With param 0 it starts a bidder-token load whose listener
 * resumes that continuation. With any other param it initializes the SDK and resumes with
 * success(Unit) once initialization completes. What `outer` must be depends on param: a
 * YandexServerBidderAdapter for 0, a Context otherwise.
 */
package com.drabenex.xmediator.mediation.yandex

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.YandexAds

// param 0 loads a bidder token for the adapter, otherwise initializes the Yandex SDK with the context
internal class ContinuationAction(private val outer: Any, private val param: Int) :
    (Any) -> Unit {
    override fun invoke(safeContinuation: Any) {
        // The generic cast is unchecked, so a continuation of another result type is not caught
        // here; the else branch recasts it to an Either of Unit.
        val continuation =
            safeContinuation as SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
        when (param) {
            0 -> {
                val wrappedListener =
                    YandexServerBidderAdapter.WrappedBidderTokenLoadListener(continuation)
                // After the `as` cast, Kotlin smart-casts the private val `outer`, which is why
                // `outer.request` compiles without a second cast.
                BidderTokenLoader((outer as YandexServerBidderAdapter).context).loadBidderToken(
                    outer.request,
                    wrappedListener
                )
            }

            else -> {
                XMediatorLogger.debug(Category.yandexCategory) { "Initializing Yandex" }
                YandexAds.initialize(outer as Context) { (safeContinuation as SafeContinuation<Either<AdapterLoadError, Unit>>).resume(success(Unit)) }
            }
        }
    }

}
