/*
 * A product's billing period, as a unit and a count, and its price with a currency symbol.
 */
package com.talnevia.billing

data class ProductTerms(
    val periodUnit: PeriodUnit,
    val periodUnits: Int,
    val priceAmount: Double,
    val currencySymbol: String,
) {
    enum class PeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }
}
