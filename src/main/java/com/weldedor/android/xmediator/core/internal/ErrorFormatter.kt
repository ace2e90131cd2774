/*
 * Reports a purchase to the purchase API and returns the USD value from the response, making up to
 * three attempts. handle just delegates to notify. A 400 response is logged as an invalid currency
 * and ends with null without retrying. Other failed responses and any thrown exception move on to
 * the next attempt, and null comes back once all three have failed.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ErrorFormatter(
    val api: PurchaseApi
) : AdRequestHandler2 {
    override suspend fun handle(request: PurchaseRequestData): Double? {
        return notify(request)
    }

    suspend fun notify(dr: PurchaseRequestData): Double? {
        repeat(3) { attempt ->
            try {
                logAttempt(attempt, dr.purchase.id)
                // The plain return inside with leaves notify at once, while return@repeat only
                // ends this attempt and lets the loop go on.
                with(api.purchase(InitRequest2(dr))) {
                    return when {
                        // A successful response with no body yields null and is not retried.
                        isSuccessful -> body()?.usd
                        code() == 400 -> {
                            XMediatorLogger.warning(Category.purchases) { currencyErrorMessage(dr) }
                            null
                        }

                        // any other failed response is retried
                        else -> return@repeat
                    }
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed, so the loop goes on to the next attempt.
                XMediatorLogger.warning(Category.purchases) { notifyErrorMessage(dr, e) }
            }
        }
        return null
    }

    private companion object {
        fun currencyErrorMessage(dr: PurchaseRequestData) =
            "Purchase ${dr.purchase.id} currency is not valid."

        fun notifyErrorMessage(dr: PurchaseRequestData, e: Exception) =
            "Error notifying purchase ${dr.purchase.id}: ${e.message}"

        fun logAttempt(total: Int, id: String) {
            // Attempt indexes run 0 to 2, and the first try is not logged, so index 1 logs as
            // "Attempt #2".
            if (total == 0) return
            XMediatorLogger.debug(Category.purchases) { attemptMessage(total, id) }
        }

        fun attemptMessage(total: Int, id: String) =
            "Attempt #${total + 1} to notify purchase $id"

    }

}
