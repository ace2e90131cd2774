/*
 * Bridges the Pangle SDK init callback to the coroutine suspended in the client-bidding network's
 * initialize. fail logs the SDK code and message under the c2s tag and resumes with an
 * Initialization error. success logs and resumes with Unit.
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
import com.drabenex.xmediator.mediation.pangle.utils.c2sTag

internal class XMediatorPangleC2SNetworkInitCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : PAGSdk.PAGInitCallback {

    override fun fail(code: Int, msg: String?) {
        XMediatorLogger.error(Category.c2sTag) { "Initialization failed: code $code - message: $msg" }
        // The SDK's code and message only reach the log. The caller always receives the generic
        // Initialization error, whatever the failure.
        continuation.resume(error(AdapterLoadError.Initialization))
    }

    override fun success() {
        XMediatorLogger.debug(Category.c2sTag) { "Initialization succeeded" }
        continuation.resume(success(Unit))
    }
}
