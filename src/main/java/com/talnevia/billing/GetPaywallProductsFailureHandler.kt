package com.talnevia.billing

/**
 * Cancellation hook for a failed products resume; nothing to release.
 */
internal object GetPaywallProductsFailureHandler : Function1<Throwable, Unit> {

    override fun invoke(cause: Throwable) {
        // Nothing to release when the resumed continuation is cancelled.
    }
}
