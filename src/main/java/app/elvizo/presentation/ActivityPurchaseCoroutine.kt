package app.elvizo.presentation

import android.app.Activity
import app.billing.BillingManager
import kotlinx.coroutines.CoroutineScope

class ActivityPurchaseCoroutine(
    val activity: Activity?,
    val billingManager: BillingManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no activity nothing happens, and no prompt is shown.
        activity?.let {
            billingManager.launch(
                it,
                true
            )
        }
    }
}
