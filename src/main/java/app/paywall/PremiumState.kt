/*
 * Holds the app's premium status as a flow and LiveData, kept in step with the purchase manager
 * once start runs.
 */
package app.paywall

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.talnevia.billing.SelnodexPurchaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object PremiumState {
    /**
     * SupervisorJob keeps one failing collector from cancelling the scope.
     */
    val scope = CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob()
    )

    val premiumFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val premiumLiveData: LiveData<Boolean> = premiumFlow.asLiveData()

    var activeManager: SelnodexPurchaseManager? = null

    /**
     * Registers the purchase manager and keeps [premiumFlow] following its purchase state for the
     * life of the process.
     */
    fun start(manager: SelnodexPurchaseManager) {
        activeManager = manager
        // Each call launches another collector; none is ever cancelled.
        scope.launch { PremiumStateCollector(manager).collect() }
    }

    fun isPremium(): Boolean {
        // Before start, falls back to the flow, which is false until something sets it.
        return activeManager?.isPremiumNow() ?: premiumFlow.value
    }

    fun markSubscriptionActive() {
        activeManager?.markPremiumActive()
        // Observers update at once; a later manager emission may overwrite this.
        premiumFlow.value = true
        Timber.d("Subscription marked active immediately")
    }
}
