package com.talnevia.billing

/**
 * Cancellation hook for a successful configuration resume; nothing to release.
 */
internal object GetFlowConfigurationSuccessHandler : Function1<Throwable, Unit> {

    override fun invoke(cause: Throwable) {
        // Nothing to release when the resumed continuation is cancelled.
    }
}
