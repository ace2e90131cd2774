/*
 * Forwards each listener callback to its matching handler on a new coroutine in the given scope,
 * so the caller never waits for the handling. Each event gets its own launch, so this class
 * doesn't fix the order in which handlers finish.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DefaultInternalEventTracker(
    private val scope: CoroutineScope,
    private val purchaseEventTracker: PurchaseEventHandler,
    private val adOpportunityEventTracker: AdOpportunityEventHandler,
    private val appEventTracker: AppEventHandler,
) : AppEventListener {

    /**
     * Exceptions thrown by the handlers reach this empty handler and are discarded without
     * logging.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override fun onPurchase(event: PurchaseEvent) {
        scope.launch(exceptionHandler) { purchaseEventTracker.handle(event) }
    }

    override fun onAdOpportunity(event: AdOpportunityEvent) {
        scope.launch(exceptionHandler) { adOpportunityEventTracker.handleAdOpportunityEvent(event) }
    }

    override fun onAppEvent(event: AppEvent) {
        scope.launch(exceptionHandler) { appEventTracker.handleAppEvent(event) }
    }
}
