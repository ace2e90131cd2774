package app.elvizo.presentation

import android.app.Activity
import billing.BillingManager
import kotlinx.coroutines.CoroutineScope

class ActivityPurchaseCoroutine(
    val activity: Activity?,
    val billingManager: BillingManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no activity nothing happens, and no purchase is started.
        activity?.let {
            billingManager.purchase(
                it,
                true
            )
        }
    }
}
