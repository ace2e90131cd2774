/*
 * Loads the store products listed for a placement's fallback, sorts them with
 * SubscriptionPeriodComparator and publishes them into Compose state owned by the caller, picking
 * a default selection. An empty result is reported through onUnavailable and returns early,
 * leaving both mutable states untouched and skipping onProductsLoaded. Otherwise loadedProducts is
 * set first, then selectedProductId, and only then is onProductsLoaded invoked.
 */
package app.elvizo.presentation

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.paywall.PaywallDesign
import com.talnevia.billing.FallbackPaywallProducts
import com.talnevia.billing.StoreProduct
import com.talnevia.billing.StoreProducts
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams

/**
 * Carga los productos de Google Play del placement y selecciona por defecto el plan
 * semanal (o el primero si no hay semanal).
 */
internal suspend fun FallbackPaywallLoader(
    placementName: String,
    placement: PaywallDesign,
    context: Context,
    onUnavailable: State<(String) -> Unit>,
    loadedProducts: MutableState<List<StoreProduct>>,
    selectedProductId: MutableState<String>,
    onProductsLoaded: State<(List<StoreProduct>) -> Unit>
) {
    val productIds = FallbackPaywallProducts.forPlacement(
        placementName,
        placement.placementId
    )
    val products = StoreProducts.load(context, productIds)
        // Ordena los productos por periodo de suscripción
        .sortedWith(SubscriptionPeriodComparator())
    Log.d(
        "FallbackPaywall",
        "nativo ${placement.name} placement=$placementName productos=${products.map { it.vendorProductId }}"
    )
    // The early return means callers get exactly one of the two callbacks for each load.
    if (products.isEmpty()) {
        onUnavailable.value("sin productos de Google Play para $placementName")
        return
    }
    loadedProducts.value = products
    // The first weekly product in sorted order wins; with no weekly product the first sorted
    // product is used, and first() cannot throw because the empty case has already returned.
    selectedProductId.value = products
        .firstOrNull {
            it.period == PaywallViewEventParams.SubscriptionPeriod.WEEKLY
        }?.vendorProductId
        ?: products.first().vendorProductId
    // Both callbacks are read through State.value at call time, so the lambda current after the
    // suspending load is the one invoked.
    onProductsLoaded.value(products)
}
