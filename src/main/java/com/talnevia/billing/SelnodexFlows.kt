/*
 * Wraps callback-based Selnodex SDK calls as suspending functions, each resuming a cancellable
 * coroutine from its SDK callback. Configuration, flow and restore calls turn SDK errors into
 * SelnodexFlowLoadResult.Failure values whose text joins the operation name with the describe()
 * output, so errors come back as values rather than thrown. Product loading drops errors and
 * returns an empty list. Flow fetch and preload first suspend on
 * SelnodexActivation.awaitAttribution, and restore suspends on SelnodexActivation.await, so each
 * of these stays suspended until that activation state is reached.
 */
package com.talnevia.billing

import android.util.Log
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexRemoteConfig
import com.selnodex.ui.SelnodexUI
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ErrorCallback
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.seconds
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Descriptor legible de un error de Selnodex. */
fun SelnodexError.describe(): String =
    "code=$selnodexErrorCode message=${message ?: originalError?.message ?: "unknown"}"

/**
 * Unlike fetchFlow, this does not wait for attribution or activation. The Int timeout is converted
 * with the seconds extension before it reaches the SDK, and a failure's text starts with
 * "getFlowConfiguration" followed by the code and message from describe().
 */
internal suspend fun fetchConfiguration(
    flow: SelnodexFlow,
    locale: String,
    loadTimeoutSec: Int,
): SelnodexFlowLoadResult<SelnodexUI.FlowConfiguration> =
    suspendCancellableCoroutine { cont ->
        SelnodexUI.getFlowConfiguration(
            flow,
            locale,
            loadTimeoutSec.seconds,
            callback = object : ResultCallback<SelnodexUI.FlowConfiguration> {
                override fun onResult(result: SelnodexResult<SelnodexUI.FlowConfiguration>) {
                    // Each branch resumes the continuation exactly once; a second resume on the
                    // same continuation would throw IllegalStateException.
                    when (result) {
                        is SelnodexResult.Success -> {
                            cont.resume(SelnodexFlowLoadResult.Success(result.value))
                        }
                        is SelnodexResult.Error -> {
                            cont.resume(
                                SelnodexFlowLoadResult.Failure("getFlowConfiguration ${result.error.describe()}"),
                            )
                        }
                    }
                }
            },
        )
    }

/**
 * Waits for attribution before calling getFlow, so the request goes out after attribution data has
 * been handed to Selnodex.
 */
internal suspend fun fetchFlow(
    placementId: String,
    loadTimeoutSec: Int,
): SelnodexFlowLoadResult<SelnodexFlow> {
    // Espera a que la atribución aterrice antes de pedir el flow.
    SelnodexActivation.awaitAttribution()
    // The request is only issued once awaitAttribution returns, so the timeout counts from that
    // point and not from the call to fetchFlow.
    return suspendCancellableCoroutine { cont ->
        Selnodex.getFlow(
            placementId,
            SelnodexFetchDefaults.FETCH_POLICY,
            loadTimeoutSec.seconds,
            object : ResultCallback<SelnodexFlow> {
                override fun onResult(result: SelnodexResult<SelnodexFlow>) {
                    when (result) {
                        is SelnodexResult.Success -> {
                            cont.resume(SelnodexFlowLoadResult.Success(result.value))
                        }
                        is SelnodexResult.Error -> {
                            // The placement id goes into the failure text so that a logged failure
                            // shows which placement it was.
                            cont.resume(
                                SelnodexFlowLoadResult.Failure("getFlow $placementId ${result.error.describe()}"),
                            )
                        }
                    }
                }
            },
        )
    }
}

/**
 * There is no timeout and no activation wait here; the caller passes a flow it already loaded.
 */
suspend fun fetchProducts(flow: SelnodexFlow): List<SelnodexPaywallProduct> =
    suspendCancellableCoroutine { cont ->
        Selnodex.getPaywallProducts(flow, object : ResultCallback<List<SelnodexPaywallProduct>> {
            override fun onResult(result: SelnodexResult<List<SelnodexPaywallProduct>>) {
                when (result) {
                    is SelnodexResult.Success -> {
                        // An error from the SDK also resumes with an empty list, so callers cannot
                        // tell a flow without products from a failed request.
                        cont.resume(result.value)
                    }
                    is SelnodexResult.Error -> {
                        // Fallo de products no es fatal: se devuelve una lista vacía.
                        cont.resume(emptyList())
                    }
                }
            }
        })
    }

suspend fun preloadSelnodexFlows(
    placementIds: List<String>,
    loadTimeoutSec: Int = 5,
) {
    SelnodexActivation.awaitAttribution()
    // startedAt is taken after the attribution wait, so elapsedMs covers only the SDK preload and
    // not the time spent waiting.
    val startedAt = System.currentTimeMillis()
    suspendCancellableCoroutine<Unit> { cont ->
        Selnodex.preloadFlows(placementIds, loadTimeoutSec.seconds, object : ErrorCallback {
            override fun onResult(error: SelnodexError?) {
                val elapsedMs = System.currentTimeMillis() - startedAt
                if (error == null) {
                    Log.d("OnboardingRoute", "preloadFlows OK placements=$placementIds ms=$elapsedMs")
                } else {
                    Log.e(
                        "OnboardingRoute",
                        "preloadFlows FALLO placements=$placementIds ms=$elapsedMs ${error.describe()}",
                    )
                }
                // Both branches resume with Unit, so the caller carries on after a failed preload;
                // the error is only logged and never returned.
                cont.resume(Unit)
            }
        })
    }
}

/** Primer remote config del flow, o null si no tiene ninguno. */
fun SelnodexFlow.primaryRemoteConfig(): SelnodexRemoteConfig? =
    remoteConfigs.firstOrNull()

suspend fun restoreSelnodexPurchases(): SelnodexFlowLoadResult<SelnodexProfile> {
    // Restore waits for full activation through await, not just for attribution as the flow calls
    // do.
    SelnodexActivation.await()
    return suspendCancellableCoroutine { cont ->
        Selnodex.restorePurchases(object : ResultCallback<SelnodexProfile> {
            override fun onResult(result: SelnodexResult<SelnodexProfile>) {
                when (result) {
                    is SelnodexResult.Success -> {
                        cont.resume(SelnodexFlowLoadResult.Success(result.value))
                    }
                    is SelnodexResult.Error -> {
                        // The failure text starts with "restorePurchases" so it can be told apart
                        // from load failures that share the same result type.
                        cont.resume(
                            SelnodexFlowLoadResult.Failure("restorePurchases ${result.error.describe()}"),
                        )
                    }
                }
            }
        })
    }
}
