/*
 * Completes a Moloco SDK initialization for type 0 using the continuation and parsed init params
 * it was built with. On success it applies their consent and resumes with success(Unit); otherwise
 * it logs the status and resumes with an Initialization error.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.utils.molocoCategory
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.publisher.privacy.MolocoPrivacy

internal class MolocoInitCallback(
    private val owner: Any?,
    val type: Int,
    private val data: Any?,
    private val callback: Any?
) : MolocoInitializationListener {

    // Type 0 completes the mediation network initialization; any other type forwards to the Unity plugin.
    override fun onMolocoInitializationStatus(status: MolocoInitStatus) {
        when (type) {
            0 -> {
                // Both casts are unchecked: type 0 requires callback to be a SafeContinuation and
                // data to be a MolocoInitParams, or a ClassCastException is thrown.
                val continuation = callback as SafeContinuation<Any?>
                val initParams = data as MolocoInitParams
                if (status.initialization == Initialization.SUCCESS) {
                    XMediatorLogger.debug(Category.molocoCategory) { "Moloco initialized" }
                    val consent = initParams.consent
                    // Privacy is set only after a successful start, and before the continuation
                    // resumes, so the caller sees success only once consent is applied.
                    MolocoPrivacy.setPrivacy(
                        MolocoPrivacy.PrivacySettings(
                            consent.hasUserConsent,
                            consent.isChildDirected,
                            consent.doNotSell
                        )
                    )
                    continuation.resume(success(Unit))
                } else {
                    XMediatorLogger.error(Category.molocoCategory) { "Moloco initialization failed: $status" }
                    // Every status other than SUCCESS maps to the same Initialization error; the
                    // status detail reaches only the log.
                    continuation.resume(error(AdapterLoadError.Initialization))
                }
            }

            // Other owners of this merged listener (the SDK's Unity bridge) are not part of this
            // app, so no other type is ever created.
            else -> Unit
        }
    }
}
