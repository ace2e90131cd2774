/*
 * Process-wide logging entry point that forwards each message to the current service. Before
 * startup, messages go to a not-initialized service that caches them. startWith builds the real
 * service and initializes it, then swaps it in, replays the cached entries with their own
 * timestamps and clears the cache. startWithInitFailed installs a disabled service and drops the
 * cache. Only the first start call of either kind takes effect.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.service.DefaultLoggerService
import com.drabenex.xmediator.core.utils.logging.service.DisabledLoggerService
import com.drabenex.xmediator.core.utils.logging.service.LoggerService
import com.drabenex.xmediator.core.utils.logging.service.NotInitializedLoggerService
import java.util.concurrent.atomic.AtomicBoolean

internal object XMediatorLogger {

    private val notInitializedService = NotInitializedLoggerService()
    private var service: LoggerService = notInitializedService
    private val started = AtomicBoolean(false)

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal fun clear() {
        this.service.clear()
        this.service = notInitializedService
    }

    internal suspend fun startWith(
        remoteEnabled: Boolean,
        localEnabled: Boolean,
        configuration: LoggersConfiguration
    ) {
        // compareAndSet lets exactly one caller through. Later calls return at once, even while
        // the first is still initializing.
        if (!started.compareAndSet(false, true))
            return

        val service = DefaultLoggerService(remoteEnabled, localEnabled, configuration)
        service.init()
        // Assigned only after init finishes, so entries logged in the meantime still land in the
        // cache and are replayed below.
        this.service = service

        notInitializedService.cacheLogger.cache.forEach {
            this.service.log(it.timestamp, it.category, it.level, it.message)
        }
        notInitializedService.clear()
    }

    internal fun startWithInitFailed() {
        if (!started.compareAndSet(false, true))
            return

        this.service = DisabledLoggerService()
        notInitializedService.clear()
    }

    @JvmName("debug_brL6HTI")
    fun debug(category: Category = Category.Default, message: () -> String) {
        // Sent with a null timestamp, unlike replayed cached entries, which keep the timestamps
        // they were cached with.
        service.log(
            null,
            category,
            Level.DEBUG,
            message
        )
    }

    @JvmName("info_brL6HTI")
    fun info(category: Category = Category.Default, message: () -> String) {
        service.log(
            null,
            category,
            Level.INFO,
            message
        )
    }

    @JvmName("warning_brL6HTI")
    fun warning(category: Category = Category.Default, message: () -> String) {
        service.log(
            null,
            category,
            Level.WARN,
            message
        )
    }

    @JvmName("error_brL6HTI")
    fun error(category: Category = Category.Default, message: () -> String) {
        service.log(
            null,
            category,
            Level.ERROR,
            message
        )
    }
}
