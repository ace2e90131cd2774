/*
 * Handles a finished consent information update by either ending the prompt or loading the consent
 * form. Each outcome is recorded in ConsentPrompt.state, and then ConsentPrompt.showPendingForm is
 * called. The activity is held only weakly, so a listener left waiting does not keep a closed
 * screen alive.
 */
package ads

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference

/**
 * Answers the consent information update: when a form is available it is loaded (and shown to a
 * waiting request), otherwise there is nothing to show. attempt counts the requests made so far.
 */
class ConsentInfoListener(
    private val consentInfo: ConsentInformation,
    activity: Activity,
    private val requestStartMs: Long,
    private val attempt: Int,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    private val activityRef = WeakReference(activity)

    override fun onConsentInfoUpdateSuccess() {
        Log.d("ConsentPrompt", "Consent info ms=${System.currentTimeMillis() - requestStartMs} attempt=$attempt")
        val activity = activityRef.get()
        // A missing form and an activity that has already been collected both end as DONE, so no
        // form is ever loaded against a destroyed screen.
        if (!consentInfo.isConsentFormAvailable || activity == null) {
            ConsentPrompt.state = ConsentFinished.DONE
            ConsentPrompt.showPendingForm()
            return
        }
        // The form loads asynchronously: success stores it as LoadedConsentForm, and a load error
        // stores FAILED.
        UserMessagingPlatform.loadConsentForm(
            activity,
            { form ->
                Log.d("ConsentPrompt", "Formulario listo ms=" + (System.currentTimeMillis() - requestStartMs))
                ConsentPrompt.state = LoadedConsentForm(form)
                ConsentPrompt.showPendingForm()
            },
            { error ->
                Log.e("ConsentPrompt", "No carga el formulario: ${error.errorCode} ${error.message}")
                ConsentPrompt.state = ConsentFinished.FAILED
                ConsentPrompt.showPendingForm()
            },
        )
    }
}
