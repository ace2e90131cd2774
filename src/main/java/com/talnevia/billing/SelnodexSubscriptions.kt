/*
 * Offers subscription data as suspending calls. accessLevels waits for activation, wraps the
 * callback-based profile request and converts its access levels to SubscriptionAccess, reporting
 * errors as Failure. productTerms reduces a matching paywall product to ProductTerms, or null.
 */
package com.talnevia.billing

import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProfile
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

object SelnodexSubscriptions {

    suspend fun accessLevels(): SelnodexFlowLoadResult<List<SubscriptionAccess>> {
        // The profile is requested only after SelnodexActivation.await returns.
        SelnodexActivation.await()
        return suspendCancellableCoroutine { cont ->
            Selnodex.getProfile(
                object : ResultCallback<SelnodexProfile> {
                    override fun onResult(result: SelnodexResult<SelnodexProfile>) {
                        // Sorting descending on isActive puts true before false, and the sort is
                        // stable, so [inactive A, active B, inactive C] becomes [B, A, C]. An
                        // error becomes Failure carrying its message, or the text getProfile when
                        // the message is null.
                        val out = when (result) {
                            is SelnodexResult.Success ->
                                SelnodexFlowLoadResult.Success(
                                    result.value.accessLevels.values
                                        .sortedByDescending { it.isActive }
                                        .map { it.toSubscriptionAccess() },
                                )

                            is SelnodexResult.Error ->
                                SelnodexFlowLoadResult.Failure(result.error.message ?: "getProfile")
                        }
                        cont.resume(out)
                    }
                },
            )
        }
    }

    /**
     * Loads the products of each entry of [vendorProductIds] in turn and returns the terms
     * of the first product whose vendor product id equals [groupId], or null if none matches.
     */
    suspend fun productTerms(groupId: String, vendorProductIds: List<String>): ProductTerms? {
        for (variantId in vendorProductIds) {
            // One load per id, in list order, stopping at the first match; a result that is not
            // Success moves on to the next id.
            val loaded = SelnodexPaywallFlows.products(variantId, 5)
            if (loaded is SelnodexFlowLoadResult.Success) {
                // A successful load that holds no product with vendorProductId equal to groupId
                // also skips to the next id.
                val product = loaded.value.firstOrNull { it.vendorProductId == groupId }
                    ?: continue
                // A null subscriptionDetails or period gives unit UNKNOWN and count 1.
                val period = product.subscriptionDetails?.subscriptionPeriod
                return ProductTerms(
                    periodUnit = when (period?.unit) {
                        SelnodexPeriodUnit.DAY -> ProductTerms.PeriodUnit.DAY
                        SelnodexPeriodUnit.WEEK -> ProductTerms.PeriodUnit.WEEK
                        SelnodexPeriodUnit.MONTH -> ProductTerms.PeriodUnit.MONTH
                        SelnodexPeriodUnit.YEAR -> ProductTerms.PeriodUnit.YEAR
                        else -> ProductTerms.PeriodUnit.UNKNOWN
                    },
                    periodUnits = period?.numberOfUnits ?: 1,
                    priceAmount = product.price.amount.toDouble(),
                    currencySymbol = product.price.currencySymbol,
                )
            }
        }
        // Also reached at once when vendorProductIds is empty.
        return null
    }

    /**
     * Copies the access level field by field, with id becoming levelId.
     */
    private fun SelnodexProfile.AccessLevel.toSubscriptionAccess() = SubscriptionAccess(
        levelId = id,
        vendorProductId = vendorProductId,
        isActive = isActive,
        isLifetime = isLifetime,
        willRenew = willRenew,
        isInGracePeriod = isInGracePeriod,
        activatedAt = activatedAt,
        expiresAt = expiresAt,
    )
}
