/*
 * When run, ends the request with a fixed timeout reason.
 */
package ads

/** Resolves the request when the form did not come in time. */
class TimeoutRunnable(private val request: ConsentPromptRequest) : Runnable {
    override fun run() {
        ConsentPrompt.finishRequest(request, reason = "tiempo agotado")
    }
}
