package com.talnevia.billing

import android.app.Activity
import android.app.Application
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Members with bodies have defaults so implementations override only what they support: premium
 * reads false, purchase fails with "not supported", store check is UNAVAILABLE, restore returns
 * false.
 */
interface SelnodexPurchaseManager {
    /** Активирует Selnodex, когда в приложение пришёл sdkKey. */
    fun initSdk(context: Application)

    /** Подогревает paywall до показа экрана. */
    fun prefetchPaywall(placementId: PlacementId)

    fun getCachedProducts(placementId: PlacementId): List<SelnodexPaywallProduct>

    val paywallUiState: Flow<PaywallUiState>
    val currentPaywall: StateFlow<SelnodexFlow?>
    val isProductPurchased: StateFlow<Boolean>

    /** [fromScreen] — экран, с которого открыт paywall. */
    fun loadPaywallView(placementId: PlacementId, activity: Activity, fromScreen: String = "")
    /**
     * Listeners are kept per owner; passing null removes the one for that owner.
     */
    fun setPaywallCloseListener(owner: Any, listener: PaywallCloseListener?)
    /** Сбрасывает listener, установленный для [owner]. */
    fun clearPaywallCloseListener(owner: Any) {
        // Clearing is just setting null, so an implementation needs no separate removal path.
        setPaywallCloseListener(owner, null)
    }
    fun clearPaywallUiState()
    /** Активен ли premium сейчас. */
    fun isPremiumNow(): Boolean = false

    /** Помечает premium как активный. */
    fun markPremiumActive() {}

    /** Вызывается после успешной покупки. */
    fun onPurchaseSucceeded(profile: SelnodexProfile) {}

    /** Подтягивает актуальный профиль. */
    fun refreshProfile() {}

    /** Ждёт первый профиль после init. */
    suspend fun awaitFirstProfile() {}

    /**
     * Покупка продукта в магазине.
     * По умолчанию не поддерживается.
     */
    suspend fun purchaseFromStore(activity: Activity, product: StoreProduct): StorePurchaseResult =
        StorePurchaseResult.Failed("not supported")

    /**
     * Проверяет, куплен ли продукт в магазине.
     * По умолчанию — [StorePurchaseCheck.UNAVAILABLE].
     */
    suspend fun grantFromStoreIfPurchased(product: SelnodexPaywallProduct): StorePurchaseCheck =
        StorePurchaseCheck.UNAVAILABLE

    /** Восстанавливает покупки для [productIds]. По умолчанию — false. */
    suspend fun restoreFromStore(productIds: Set<String>): Boolean = false
}
