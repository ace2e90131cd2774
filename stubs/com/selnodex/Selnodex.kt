// Stand-in for the Selnodex paywall SDK's entry point (outside code, not served by the registry).
// No server and no store here: a placement serves only the flows (or paywalls) put in by SelnodexStandIn (a
// test's own call), the profile grants nothing unless such a call sets an access level, and a
// purchase fails unless such a call sets the store's answer.
package com.selnodex

import android.app.Activity
import android.content.Context
import com.selnodex.errors.SelnodexError
import com.selnodex.errors.SelnodexErrorCode
import com.selnodex.listeners.OnProfileUpdatedListener
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexExternalAttributionProvider
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexIntegrationIdentifier
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPlacementFetchPolicy
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.ErrorCallback
import com.selnodex.utils.FileLocation
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.TimeInterval
import com.selnodex.utils.TransactionInfo
import java.util.UUID

object Selnodex {
    @Volatile internal var config: SelnodexConfig? = null
    @Volatile internal var profile: SelnodexProfile? = null
    @Volatile internal var profileListener: OnProfileUpdatedListener? = null
    @Volatile var logLevel: SelnodexLogLevel = SelnodexLogLevel.NONE
        private set
    @Volatile var fallback: FileLocation? = null
        private set
    internal val identifiers = mutableMapOf<String, String>()
    internal val attributions = mutableMapOf<SelnodexExternalAttributionProvider, Map<String, Any>>()

    fun setLogLevel(level: SelnodexLogLevel) {
        logLevel = level
    }

    /** Activates once; a second call keeps the first configuration. */
    fun activate(context: Context, config: SelnodexConfig) {
        if (this.config != null) return
        this.config = config
        profile = SelnodexProfile(UUID.randomUUID().toString(), config.customerUserId, emptyMap())
    }

    fun identify(customerUserId: String, callback: ErrorCallback) {
        val current = profile ?: return callback.onResult(notActivated())
        updateProfile(current.copy(customerUserId = customerUserId))
        callback.onResult(null)
    }

    fun setOnProfileUpdatedListener(listener: OnProfileUpdatedListener?) {
        profileListener = listener
    }

    fun getProfile(callback: ResultCallback<SelnodexProfile>) {
        val current = profile ?: return callback.onResult(SelnodexResult.Error(notActivated()))
        callback.onResult(SelnodexResult.Success(current))
    }

    fun getFlow(
        placementId: String,
        fetchPolicy: SelnodexPlacementFetchPolicy,
        loadTimeout: TimeInterval,
        callback: ResultCallback<SelnodexFlow>,
    ) {
        if (profile == null) return callback.onResult(SelnodexResult.Error(notActivated()))
        val flow = SelnodexStandIn.flows[placementId]
            ?: return callback.onResult(SelnodexResult.Error(placementNotFound(placementId)))
        callback.onResult(SelnodexResult.Success(flow))
    }

    fun getPaywall(placementId: String, callback: ResultCallback<SelnodexPaywall>) {
        if (profile == null) return callback.onResult(SelnodexResult.Error(notActivated()))
        val paywall = SelnodexStandIn.paywalls[placementId]
            ?: return callback.onResult(SelnodexResult.Error(placementNotFound(placementId)))
        callback.onResult(SelnodexResult.Success(paywall))
    }

    fun preloadFlows(placementIds: List<String>, loadTimeout: TimeInterval, callback: ErrorCallback) {
        if (profile == null) return callback.onResult(notActivated())
        val missing = placementIds.firstOrNull { !SelnodexStandIn.flows.containsKey(it) }
        callback.onResult(missing?.let(::placementNotFound))
    }

    /** The products of [flow], in the order the flow lists them. */
    fun getPaywallProducts(flow: SelnodexFlow, callback: ResultCallback<List<SelnodexPaywallProduct>>) {
        if (profile == null) return callback.onResult(SelnodexResult.Error(notActivated()))
        val products = flow.vendorProductIds.mapNotNull { SelnodexStandIn.products[it] }
        if (products.isEmpty()) {
            return callback.onResult(
                SelnodexResult.Error(SelnodexError(SelnodexErrorCode.BILLING_SERVICE_UNAVAILABLE, "no store products for ${flow.placementId}")),
            )
        }
        callback.onResult(SelnodexResult.Success(products))
    }

    /** The products of [paywall], in the order the paywall lists them. */
    fun getPaywallProducts(paywall: SelnodexPaywall, callback: ResultCallback<List<SelnodexPaywallProduct>>) {
        if (profile == null) return callback.onResult(SelnodexResult.Error(notActivated()))
        val products = paywall.vendorProductIds.mapNotNull { SelnodexStandIn.products[it] }
        if (products.isEmpty()) {
            return callback.onResult(
                SelnodexResult.Error(SelnodexError(SelnodexErrorCode.BILLING_SERVICE_UNAVAILABLE, "no store products for ${paywall.placementId}")),
            )
        }
        callback.onResult(SelnodexResult.Success(products))
    }

    /** There is no store behind the stand-in: a purchase fails, unless a test's own call set the store's answer. */
    fun makePurchase(activity: Activity, product: SelnodexPaywallProduct, callback: ResultCallback<SelnodexPurchaseResult>) {
        val answer = SelnodexStandIn.purchaseAnswer ?: return callback.onResult(SelnodexResult.Error(storeUnavailable()))
        callback.onResult(SelnodexResult.Success(answer))
    }

    /** Restores what the profile already holds; nothing is bought here. */
    fun restorePurchases(callback: ResultCallback<SelnodexProfile>) {
        val current = profile ?: return callback.onResult(SelnodexResult.Error(notActivated()))
        if (current.accessLevels.values.none { it.isActive }) {
            return callback.onResult(SelnodexResult.Error(SelnodexError(SelnodexErrorCode.NO_PURCHASES_TO_RESTORE, "no purchases to restore")))
        }
        callback.onResult(SelnodexResult.Success(current))
    }

    /** No server validates the transaction, so the profile comes back as it stands. */
    fun reportTransaction(transactionInfo: TransactionInfo, callback: ResultCallback<SelnodexProfile>) = getProfile(callback)

    fun setFallback(location: FileLocation, callback: ErrorCallback) {
        fallback = location
        callback.onResult(null)
    }

    fun setIntegrationIdentifier(identifier: SelnodexIntegrationIdentifier, callback: ErrorCallback) {
        if (profile == null) return callback.onResult(notActivated())
        synchronized(identifiers) { identifiers[identifier.key] = identifier.value }
        callback.onResult(null)
    }

    fun updateExternalAttribution(
        attribution: Map<String, Any>,
        provider: SelnodexExternalAttributionProvider,
        callback: ErrorCallback,
    ) {
        if (profile == null) return callback.onResult(notActivated())
        synchronized(attributions) { attributions[provider] = attribution }
        callback.onResult(null)
    }

    internal fun updateProfile(updated: SelnodexProfile) {
        profile = updated
        profileListener?.onProfileReceived(updated)
    }

    private fun notActivated() = SelnodexError(SelnodexErrorCode.NOT_ACTIVATED, "Selnodex.activate was not called")

    private fun placementNotFound(placementId: String) =
        SelnodexError(SelnodexErrorCode.PLACEMENT_NOT_FOUND, "no flow for placement $placementId")

    internal fun storeUnavailable() = SelnodexError(SelnodexErrorCode.BILLING_SERVICE_UNAVAILABLE, "store unavailable")
}

/**
 * What the server would hold, set only by a test's own call: flows and paywalls by placement, store
 * products by vendor id, and the access levels of the profile.
 */
object SelnodexStandIn {
    internal val flows = java.util.concurrent.ConcurrentHashMap<String, SelnodexFlow>()
    internal val paywalls = java.util.concurrent.ConcurrentHashMap<String, SelnodexPaywall>()
    internal val products = java.util.concurrent.ConcurrentHashMap<String, SelnodexPaywallProduct>()
    /** The store's answer to a purchase (a cancel, a pending payment); none, and a purchase fails. */
    @Volatile var purchaseAnswer: SelnodexPurchaseResult? = null

    fun putFlow(flow: SelnodexFlow, products: List<SelnodexPaywallProduct>) {
        flows[flow.placementId] = flow
        products.forEach { this.products[it.vendorProductId] = it }
    }

    fun putPaywall(paywall: SelnodexPaywall, products: List<SelnodexPaywallProduct>) {
        paywalls[paywall.placementId] = paywall
        products.forEach { this.products[it.vendorProductId] = it }
    }

    /** Sets an access level on the activated profile and tells the profile listener. */
    fun setAccessLevel(level: SelnodexProfile.AccessLevel) {
        val current = Selnodex.profile ?: error("Selnodex.activate was not called")
        Selnodex.updateProfile(current.copy(accessLevels = current.accessLevels + (level.id to level)))
    }

    fun reset() {
        flows.clear()
        paywalls.clear()
        products.clear()
        purchaseAnswer = null
        Selnodex.config = null
        Selnodex.profile = null
        Selnodex.profileListener = null
    }
}
