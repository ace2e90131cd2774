/*
 * Resumes the coroutine suspended in the mediation network's initialize once the Pangle SDK
 * reports its init result. Failures log the code and message under the mediation tag and resume
 * with an Initialization error. Success logs and resumes with Unit.
 */
package com.drabenex.xmediator.mediation.pangle

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.tag

internal class XMediatorPangleMediationNetworkInitCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : PAGSdk.PAGInitCallback {

    override fun fail(code: Int, msg: String?) {
        XMediatorLogger.error(Category.tag) { "Initialization failed: code $code - message: $msg" }
        // Only the generic Initialization error reaches the caller. The SDK code and message are
        // kept in the log alone.
        continuation.resume(error(AdapterLoadError.Initialization))
    }

    override fun success() {
        XMediatorLogger.debug(Category.tag) { "Initialization succeeded" }
        continuation.resume(success(Unit))
    }
}
