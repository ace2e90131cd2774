/*
 * The renewal cadences of a plan, with UNKNOWN as its own value.
 */
package app.billing

/** How often a plan renews, as the manage-plan screen names it; LIFETIME never renews. */
enum class BillingPeriod {
    DAILY,
    WEEKLY,
    MONTHLY,
    ANNUAL,
    LIFETIME,
    UNKNOWN,
}
