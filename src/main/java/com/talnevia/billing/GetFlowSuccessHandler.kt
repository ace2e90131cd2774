package com.talnevia.billing

/**
 * Cancellation hook for a successful flow resume; the resumed value holds nothing to release.
 */
internal object GetFlowSuccessHandler : Function1<Throwable, Unit> {

    override fun invoke(cause: Throwable) {
        // Nothing to release when the resumed continuation is cancelled.
    }
}
