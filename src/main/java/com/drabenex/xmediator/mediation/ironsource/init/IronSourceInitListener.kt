/*
 * Connects the IronSource init callback to a suspended caller. One listener is created per
 * initialize call; it holds the params being applied and the continuation that caller waits on.
 * Either callback resumes that continuation. On success it first records the params on the
 * initializer; on failure it reports AdapterLoadError.Initialization and leaves the recorded
 * params as they were.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

internal class IronSourceInitListener(
    private val initializer: IronSourceInitializer,
    private val initParams: IronSourceInitParams,
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : InitListener {

    override fun onInitSuccess() {
        XMediatorLogger.info(Category.tag) { "Initialization successful" }
        // Recorded before resuming, so code that runs after the suspended initialize returns
        // already sees the new params in isChangedParams.
        initializer.initParams = initParams
        continuation.resume(success(Unit))
    }

    override fun onInitFailed(error: IronSourceError) {
        XMediatorLogger.error(Category.tag) { "Initialization failed $error" }

        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
