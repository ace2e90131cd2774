/*
 * Initializes one mediation network and stores the outcome on the shared adapter creator. run
 * wraps performInit, which builds adapter parameters from config, calls the network's initialize
 * with the context and weak activity reference, and on success records the elapsed time under
 * adapterConfig's network id. A thrown exception is logged and replaced by an initialization
 * error, so initResult is assigned on both paths.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class MediationNetworkInitJob(
    private val wrapperField: AdapterCreator,
    private val config: InitPartner,
    private val context: Context,
    private val activityRef: WeakReference<Activity>,
    private val adapterConfig: InitPartner
) {
    private var startTimeMillis: Long = 0

    private suspend fun performInit(): Either<AdapterLoadError, Unit> {
        // Both readings come from the session clock; a start of 1000 and an end of 1350 records
        // 350.
        startTimeMillis = wrapperField.sessionState.currentTimeMillis()
        val sdkData = wrapperField.buildAdapterParams(config)
        val initResult = wrapperField.network.initialize(sdkData, context, activityRef)
        if (initResult is Either.Success) {
            wrapperField.configStore.recordInitTime(
                adapterConfig.networkId,
                wrapperField.sessionState.currentTimeMillis() - startTimeMillis
            )
        }
        return initResult
    }

    suspend fun run() {
        wrapperField.initResult = try {
            performInit()
        } catch (cause: Throwable) {
            XMediatorLogger.error { formatInitException(cause) }
            AdapterLoadError.Initialization.error()
        }
    }

    companion object {
        private fun formatInitException(cause: Throwable): String =
            "(MediationNetwork) Init exception: $cause"
    }
}
