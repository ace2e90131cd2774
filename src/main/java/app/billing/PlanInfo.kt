/*
 * Immutable snapshot of one access level; in PlanViewModel, periodUnits, priceAmount and
 * currencySymbol get real values only from product terms, and otherwise keep their defaults.
 */
package app.billing

data class PlanInfo(
    val levelId: String,
    val vendorProductId: String,
    val isActive: Boolean,
    val isLifetime: Boolean,
    val willRenew: Boolean,
    val activatedAt: String,
    val expiresAt: String?,
    val periodType: BillingPeriod = BillingPeriod.UNKNOWN,
    val periodUnits: Int = 1,
    val priceAmount: Double? = null,
    val currencySymbol: String? = null,
)
