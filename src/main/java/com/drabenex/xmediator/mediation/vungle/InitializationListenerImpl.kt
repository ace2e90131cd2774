/*
 * Adapts the Vungle SDK's initialization listener to a SafeContinuation so that initialize in
 * XMediatorVungleMediationNetwork can return an Either. On success it resumes with Unit, which
 * carries no data.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.utils.vungleCategory
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

internal class InitializationListenerImpl(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : InitializationListener {

    override fun onSuccess() {
        continuation.resume(success(Unit))
    }

    override fun onError(vungleError: VungleError) {
        XMediatorLogger.error(Category.vungleCategory) {
            "Initialization error: ${vungleError.localizedMessage}"
        }
        // Unlike the bid token path, a failure here keeps the SDK's numeric code and message
        // inside RequestFailed. This lets callers tell SDK errors apart from bad configuration.
        val error =
            error(
                AdapterLoadError.RequestFailed(
                    adapterCode = vungleError.code,
                    reason = vungleError.localizedMessage
                )
            )
        continuation.resume(error)
    }
}
