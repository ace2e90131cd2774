/*
 * Ends the request when the consent form closes, using the form error's message as the reason, or
 * a fixed text if there is none.
 */
package ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** Resolves the request once the user closes the consent form. */
class FormDismissListener(private val request: ConsentPromptRequest) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        ConsentPrompt.finishRequest(request, reason = formError?.message ?: "formulario cerrado")
    }
}
