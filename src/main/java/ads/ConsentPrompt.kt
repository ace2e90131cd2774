/*
 * Holds the consent prompt as one shared state machine plus at most one waiting request.
 * requestConsentInfo starts the consent info update once; ConsentInfoListener handles its success,
 * a failure ends in ConsentFinished.FAILED, and a loaded form arrives through ConsentFormCallback.
 * showPendingForm then either shows the form over the request's activity or resolves the request,
 * and finishRequest resolves each request once, running its onDone.
 */
package ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

object ConsentPrompt {
    /**
     * Moves from InitialState to LoadingState, then to LoadedConsentForm or ConsentFinished.
     * ConsentFinished means there is nothing left to show.
     */
    var state: ConsentState = InitialState
    var consentPending: Boolean = false
    /**
     * Cleared by finishRequest only while it still refers to the finished request;
     * awaitConsentForm polls it.
     */
    var currentRequest: ConsentPromptRequest? = null
    /**
     * Timeout tasks of requests are removed from this main-thread handler when a request is shown
     * or finished.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    // The consent info update is only requested once, from the initial state.
    fun requestConsentInfo(activity: Activity) {
        if (state != InitialState) return
        state = LoadingState
        val requestStartMs = System.currentTimeMillis()
        val consentInfo = UserMessagingPlatform.getConsentInformation(activity)
        val requestParameters = ConsentRequestParameters.Builder().build()
        consentInfo.requestConsentInfoUpdate(
            activity,
            requestParameters,
            ConsentInfoListener(consentInfo, activity, requestStartMs, 0),
            { error ->
                Log.e("ConsentPrompt", "requestConsentInfoUpdate falló: ${error.errorCode} ${error.message}")
                // On failure the state ends as FAILED, and showPendingForm then finishes any
                // waiting request with nothing to show.
                state = ConsentFinished.FAILED
                showPendingForm()
            }
        )
    }

    // Shows a loaded form for the pending request, or resolves the request when there is nothing to show.
    fun showPendingForm() {
        val request = currentRequest ?: return
        if (request.resolved) return
        val state = state
        if (state is LoadedConsentForm) {
            val activity = request.activityRef.get()
            // With the activity gone the request is finished without showing; the state stays
            // LoadedConsentForm, so a later request can still get the form.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                finishRequest(request, reason = "actividad cerrada")
                return
            }
            // DONE is set before show so the form is shown at most once; the timeout is cancelled
            // because FormDismissListener now ends the request.
            ConsentPrompt.state = ConsentFinished.DONE
            request.timeoutTask?.let(mainHandler::removeCallbacks)
            Log.d("ConsentPrompt", "Muestro el formulario sobre el onboarding")
            state.form.show(activity, FormDismissListener(request))
        }
        else if (state is ConsentFinished) {
            finishRequest(request, reason = "nada que mostrar")
        }
        else if (state != InitialState && state != LoadingState) {
            throw NoWhenBranchMatchedException()
        }
    }

    fun finishRequest(request: ConsentPromptRequest, reason: String) {
        // Calling it again for a resolved request does nothing, so onDone runs at most once per
        // request.
        if (request.resolved) return
        request.resolved = true
        request.timeoutTask?.let(mainHandler::removeCallbacks)
        // A newer request stored meanwhile is left in place.
        if (currentRequest == request) currentRequest = null
        Log.d("ConsentPrompt", "Consentimiento resuelto: $reason")
        request.onDone.invoke()
    }
}
