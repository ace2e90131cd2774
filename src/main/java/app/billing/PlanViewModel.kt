/*
 * Loads the user's current subscription access level and publishes it as a PlanState through a
 * StateFlow. refresh resets the state to Loading, fetches access levels on the IO dispatcher, and
 * turns the first one into a PlanInfo whose billing period is first estimated from its activation
 * and expiry dates. buildPlanState then looks up the product's terms and, when found, replaces
 * that estimate with the product's own period and adds units and price. A failed fetch is logged
 * and published as Error.
 */
package app.billing

import android.content.Context
import app.R
import app.log.AdLog
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.talnevia.billing.SelnodexFlowLoadResult
import com.talnevia.billing.SelnodexSubscriptions
import com.talnevia.billing.ProductTerms
import com.talnevia.billing.mainPaywallPlacementId
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlanViewModel : ScreenModel {
    /**
     * Starts as Loading, so collectors see Loading until the first refresh finishes; only refresh
     * writes it.
     */
    private val planState = MutableStateFlow<PlanState>(Loading)
    val planFlow: StateFlow<PlanState> = planState.asStateFlow()

    fun refresh(context: Context) {
        // Set before the coroutine starts, so collectors see Loading at once even after an earlier
        // HasPlan or Error. Earlier calls are not cancelled, so with overlapping refreshes the
        // coroutine that finishes last decides the state.
        planState.value = Loading
        screenModelScope.launch(Dispatchers.IO) {
            when (val result = SelnodexSubscriptions.accessLevels()) {
                is SelnodexFlowLoadResult.Success -> {
                    // Only the first access level is used; an empty list yields NoPlan.
                    val access = result.value.firstOrNull()
                    val state: PlanState = if (access == null) {
                        NoPlan
                    } else {
                        // periodUnits, priceAmount and currencySymbol keep their defaults (1,
                        // null, null) here; buildPlanState fills them when product terms are
                        // available.
                        val info =
                            PlanInfo(
                                levelId = access.levelId,
                                vendorProductId = access.vendorProductId,
                                isActive = access.isActive,
                                isLifetime = access.isLifetime,
                                willRenew = access.willRenew,
                                activatedAt = access.activatedAt,
                                expiresAt = access.expiresAt,
                                periodType =
                                    parsePeriodFromDates(
                                        access.activatedAt,
                                        access.expiresAt,
                                        lifetime = access.isLifetime,
                                    ),
                            )
                        // Suspends for the product lookup inside this IO coroutine; its result,
                        // not info itself, becomes the published state.
                        buildPlanState(context, info)
                    }
                    planState.value = state
                }
                is SelnodexFlowLoadResult.Failure -> {
                    // The message is both logged and carried in Error, so collectors receive it
                    // directly.
                    AdLog.logger.error("Failed to load profile: ${result.message}")
                    planState.value = Error(result.message)
                }
            }
        }
    }

    private companion object {
        // Estimates the billing period from the number of days between activation and expiry.
        fun parsePeriodFromDates(activatedAt: String, expiresAt: String?, lifetime: Boolean): BillingPeriod {
            // Lifetime access, or any access without an expiry, counts as LIFETIME before any date
            // is parsed.
            if (lifetime || expiresAt == null) return BillingPeriod.LIFETIME
            return try {
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // Only the first 10 characters, the date part, are parsed, so time of day is
                // ignored; a string shorter than 10 characters throws and ends in UNKNOWN.
                val start = format.parse(activatedAt.substring(0, 10)) ?: return BillingPeriod.UNKNOWN
                val startTime = start.time
                val end = format.parse(expiresAt.substring(0, 10)) ?: return BillingPeriod.UNKNOWN
                // Whole days, truncated toward zero: a 30-day gap gives MONTHLY, 7 gives WEEKLY,
                // 365 gives ANNUAL, and an expiry before activation gives a negative count and so
                // DAILY.
                val days = (end.time - startTime) / 86400000L
                when {
                    days >= 300L -> BillingPeriod.ANNUAL
                    days >= 20L -> BillingPeriod.MONTHLY
                    days >= 5L -> BillingPeriod.WEEKLY
                    else -> BillingPeriod.DAILY
                }
            } catch (e: Exception) {
                // Any parse or substring failure maps to UNKNOWN instead of failing the refresh.
                BillingPeriod.UNKNOWN
            }
        }

        suspend fun buildPlanState(context: Context, plan: PlanInfo): PlanState {
            // Looks up the product's terms by vendor product id under the placement ids gathered
            // below; a null result keeps the plan as built, with its date-estimated period.
            val product =
                    SelnodexSubscriptions.productTerms(
                        plan.vendorProductId,
                        listOfNotNull(
                            mainPaywallPlacementId(),
                            runCatching { context.getString(R.string.monetization_paywall_placement_id) }.getOrNull(),
                        ),
                    ) ?: return HasPlan(plan)
            val periodType =
                when (product.periodUnit) {
                    ProductTerms.PeriodUnit.YEAR -> BillingPeriod.ANNUAL
                    ProductTerms.PeriodUnit.MONTH -> BillingPeriod.MONTHLY
                    ProductTerms.PeriodUnit.WEEK -> BillingPeriod.WEEKLY
                    ProductTerms.PeriodUnit.DAY -> BillingPeriod.DAILY
                    // An UNKNOWN unit keeps the period estimated from dates instead of discarding
                    // it.
                    ProductTerms.PeriodUnit.UNKNOWN -> plan.periodType
                }
            // copy keeps every access field and overwrites only the product-derived ones;
            // periodUnits comes from the product even when the unit was UNKNOWN.
            val resolvedPlan =
                plan.copy(
                    periodType = periodType,
                    periodUnits = product.periodUnits,
                    priceAmount = product.priceAmount,
                    currencySymbol = product.currencySymbol,
                )
            return HasPlan(resolvedPlan)
        }
    }
}
