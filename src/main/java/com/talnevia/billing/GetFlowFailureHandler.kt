package com.talnevia.billing

/**
 * Cancellation hook for a failed flow resume, where null holds nothing to release.
 */
internal object GetFlowFailureHandler : Function1<Throwable, Unit> {

    override fun invoke(cause: Throwable) {
        // Nothing to release when the resumed continuation is cancelled.
    }
}
