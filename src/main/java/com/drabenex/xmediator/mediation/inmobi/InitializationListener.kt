/*
 * Bridges the InMobi SDK's initialization callback into a suspended call, resuming the caller's
 * continuation once with either an initialization error or success.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.sdk.SdkInitializationListener

internal class InitializationListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val network: XMediatorInmobiMediationNetwork,
    private val params: InMobiInitParams
) : SdkInitializationListener {
    override fun onInitializationComplete(e: Error?) {
        if (e != null) {
            XMediatorLogger.error(Category.loggerCategory) { "InMobi Initialization Failed: ${e.message}" }
            // Only failure path: it maps any SDK error to AdapterLoadError.Initialization and
            // leaves the network's stored init params unchanged.
            continuation.resume(
                error(AdapterLoadError.Initialization)
            )
        } else {
            XMediatorLogger.debug(Category.loggerCategory) { "InMobi Initialization Completed" }
            // Recorded before resuming, so isInitialized on the network sees these params once
            // initialize returns successfully.
            network.singleInit.initParams = params
            continuation.resume(success(Unit))
        }
    }
}
