package app.elvizo.presentation

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.talnevia.billing.SelnodexPurchaseManager
import com.talnevia.billing.StoreProduct
import com.talnevia.billing.StorePurchaseResult

/**
 * Compra [product] desde la tienda (Play). Al terminar se desactiva [purchasingState];
 * un resultado [StorePurchaseResult.Purchased] dispara [onPurchased].
 */
internal suspend fun PurchaseProductAction(
    purchaseManager: SelnodexPurchaseManager,
    activity: Activity,
    product: StoreProduct,
    onPurchased: () -> Unit,
    purchasingState: MutableState<Boolean>
) {
    // Suspends until the store flow returns a result.
    val result = purchaseManager.purchaseFromStore(activity, product)
    // The flag is cleared for every result, so a failed or cancelled purchase also re-enables the
    // UI.
    purchasingState.value = false
    // Only Purchased triggers onPurchased; any other result just returns.
    if (result == StorePurchaseResult.Purchased) {
        onPurchased()
    }
}
