package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.jvm.internal.Ref

/**
 * Retries TPI initialization with exponential backoff.
 */
internal class ScheduleRetriesJob(
    private val maxRetries: Int,
    private val initializer: PartnerInitializer,
    private val request: Any,
    private val context: Context,
    private val instanceInfo: TPIConfiguration,
) {

    /**
     * Performs retries with exponential backoff (1s, 2s, 4s, 8s, 16s, max 30s).
     * A negative [maxRetries] retries without limit.
     */
    suspend fun scheduleRetries() {
        // A negative maxRetries means no limit, and zero means the loop never runs, so only the
        // final warning is logged.
        val unlimited = maxRetries < 0
        val retryCount = Ref.IntRef()
        while (unlimited || retryCount.element < maxRetries) {
            // retryCount is incremented here, before the log message, so the first attempt logs as
            // #1.
            val backoffMs = minOf(
                1000L * (1L shl minOf(retryCount.element++, 30)), // Cap exponent to avoid overflow
                30000L,
            )

            XMediatorLogger.debug(Category(TpiLogCategory.tag)) {
                retryLogMessage(
                    retryCount = retryCount,
                    unlimited = unlimited,
                    maxRetries = maxRetries,
                    backoffMs = backoffMs,
                    instanceInfo = instanceInfo,
                )
            }
            // The delay comes before every attempt, including the first, so the initial failure
            // gets a pause before it is retried.
            kotlinx.coroutines.delay(backoffMs)

            val result =
                initializer.initializePartner(
                    partner = request,
                    context = context,
                    params = instanceInfo.params,
                )
            // The adapter is bound only after initialization succeeds, and success ends the job at
            // once without the final warning.
            if (result.isSuccess) {
                // Initialization successful, bind the adapter
                initializer.bindAdapter(request, instanceInfo.className)
                return
            }
            // Log the failed attempt with its error message
            XMediatorLogger.info(Category(TpiLogCategory.tag)) {
                retryFailureMessage(
                    retryCount = retryCount,
                    instanceInfo = instanceInfo,
                    result = result,
                )
            }
        }
        // This is reached only when a limited count runs out; with no limit the loop ends only on
        // success or cancellation.
        XMediatorLogger.warning(Category(TpiLogCategory.tag)) {
            initFailureMessage(maxRetries, instanceInfo)
        }
    }

    companion object {
        /**
         * Builds the retry log message for TPI initialization retry attempts.
         *
         * Format: "TPI retry #[count]/[max] in [delay]ms: [adapterClassName]"
         */
        fun retryLogMessage(
            retryCount: Ref.IntRef,
            unlimited: Boolean,
            maxRetries: Int,
            backoffMs: Long,
            instanceInfo: TPIConfiguration,
        ): String {
            // Unlimited mode has no maximum to show, so the message reads "#3 (unlimited)" instead
            // of "#3/5".
            val maxRetriesDisplay = if (unlimited) " (unlimited)" else "/$maxRetries"
            return "TPI retry #${retryCount.element}$maxRetriesDisplay in ${backoffMs}ms: ${instanceInfo.className}"
        }

        /**
         * Builds the failure log message for TPI retry attempts.
         *
         * Format: "TPI retry #[count] failed: [adapterClassName] ([errorMessage])"
         */
        fun retryFailureMessage(
            retryCount: Ref.IntRef,
            instanceInfo: TPIConfiguration,
            result: Result<*>,
        ): String = "TPI retry #${retryCount.element} failed: ${instanceInfo.className} (${result.exceptionOrNull()?.message})"

        /**
         * Builds the final failure message when all retries are exhausted.
         *
         * Format: "TPI initialization failed after [maxRetries] retries: [adapterClassName]"
         */
        fun initFailureMessage(maxRetries: Int, instanceInfo: TPIConfiguration): String =
            "TPI initialization failed after $maxRetries retries: ${instanceInfo.className}"
    }
}
