/*
 * Immutable snapshot of one subscription level's access state, with activation time and optional
 * expiry held as strings.
 */
package com.talnevia.billing

data class SubscriptionAccess(
    val levelId: String,
    val vendorProductId: String,
    val isActive: Boolean,
    val isLifetime: Boolean,
    val willRenew: Boolean,
    val isInGracePeriod: Boolean,
    val activatedAt: String,
    val expiresAt: String?,
)
