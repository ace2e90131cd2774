/*
 * Loads a partner adapter by class name through reflection, runs its initialization if it supports
 * one, and hands it to the subclass through bindAdapter once that succeeds. If the class cannot be
 * loaded or built, the call logs and returns without binding. After a first failure, up to
 * max_retries further attempts (three by default) run in a coroutine on the given scope. The
 * adapter is bound after the first success and never bound if every attempt fails.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.tpi.InitializablePartner
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal abstract class PartnerInitializer(val scope: CoroutineScope) {
    suspend fun initialize(context: Context, config: TPIConfiguration) {
        val adapter = try {
            // Needs a callable no-argument constructor; otherwise the Exception is logged and
            // initialize returns early.
            Class.forName(config.className).getDeclaredConstructor().newInstance()
        } catch (throwable: Exception) {
            XMediatorLogger.info(Category(TpiLogCategory.tag)) { adapterNotFoundMessage(config, throwable) }
            return
        }

        XMediatorLogger.debug(Category(TpiLogCategory.tag)) { adapterFoundMessage(config) }
        initializePartner(adapter, context, config.params).onFailure { throwable ->
            XMediatorLogger.info(Category(TpiLogCategory.tag)) { initFailedMessage(config, throwable) }

            // An absent or non-numeric value falls back to 3; 2.0 becomes 2, and zero or a
            // negative count means no retry, since repeat then runs nothing.
            val retries = (config.params["max_retries"] as? Number)?.toInt() ?: DEFAULT_RETRIES
            // Retry the initialization in the background
            scope.launch {
                repeat(retries) {
                    if (initializePartner(adapter, context, config.params).isSuccess) {
                        bindAdapter(adapter, config.className)
                        return@launch
                    }
                }
            }

        }.onSuccess {
            bindAdapter(adapter, config.className)
        }
    }

    suspend fun initializePartner(partner: Any, context: Context, params: Map<String, Any>): Result<Unit> =
        if (partner is InitializablePartner) {
            partner.initialize(context, params)
        } else {
            Result.success(Unit)
        }

    abstract fun bindAdapter(adapter: Any, className: String)

    companion object {
        private const val DEFAULT_RETRIES = 3

        internal fun adapterNotFoundMessage(config: TPIConfiguration, throwable: Exception) =
            "TPI adapter not found: ${config.className} (${throwable.message})"

        private fun adapterFoundMessage(config: TPIConfiguration) =
            "TPI adapter found: ${config.className}"

        internal fun initFailedMessage(config: TPIConfiguration, throwable: Throwable) =
            "TPI initialization failed: ${config.className} (${throwable.message})"
    }
}
