package com.talnevia.billing

/**
 * Cancellation hook for a successful products resume; the list needs no cleanup.
 */
internal object GetPaywallProductsSuccessHandler : Function1<Throwable, Unit> {

    override fun invoke(cause: Throwable) {
        // Nothing to release when the resumed continuation is cancelled.
    }
}
