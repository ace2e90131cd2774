/*
 * Launches a coroutine in the given scope that asks the PurchaseEventService to retry unconverted
 * purchases; `retry` returns the Job without waiting.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RetryPurchasesCoroutine(
    private val scope: CoroutineScope,
    private val initializer: PurchaseEventService
) {

    fun retry() = scope.launch {
        RetryPurchasesAction(initializer).execute()
    }

    internal class RetryPurchasesAction(private val initializer: PurchaseEventService) {

        suspend fun execute() {
            initializer
                .retryUnconvertedPurchases()
        }
    }
}
