/*
 * Copies each purchase state the manager emits into the shared premium flow, suspending while
 * collection runs.
 */
package app.paywall

import com.talnevia.billing.SelnodexPurchaseManager

internal class PremiumStateCollector(
    private val manager: SelnodexPurchaseManager,
) {
    suspend fun collect() {
        manager.isProductPurchased.collect { isPremium ->
            PremiumState.premiumFlow.value = isPremium
        }
    }
}
