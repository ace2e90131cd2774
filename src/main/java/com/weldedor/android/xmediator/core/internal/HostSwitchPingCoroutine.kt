/*
 * Pings one host through the host status service and either keeps that host or gives it up,
 * depending on the result. isPinging is true while the ping is outstanding. A false result and an
 * IOException both log a warning and pass the host to hostProvider.save. Only a true result logs
 * success and leaves the host as it is.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.io.IOException

internal class HostSwitchPingCoroutine(
    private val hostStatusService: HostStatusService,
    private val host: String,
) {
    suspend fun run() {
        try {
    // The flag is cleared once the ping returns, and in finally when it ends with any exception.
    hostStatusService.isPinging.set(true)

    // ping may throw IOException, which is handled below; any other exception propagates after
    // finally clears the flag.
    val isHostAlive = hostStatusService.pingService.ping(host)

    hostStatusService.isPinging.set(false)

    if (isHostAlive.not()) {
        XMediatorLogger.warning(Category(HostSwitchLogTag.TAG)) { badPingMessage() }
        // Returning here skips the success log, but finally still runs.
        hostStatusService.hostProvider.save(host)
        return
    }
    XMediatorLogger.debug(Category(HostSwitchLogTag.TAG)) { successfulPingMessage(host) }
} catch (e: IOException) {
    XMediatorLogger.warning(Category(HostSwitchLogTag.TAG)) { pingExceptionMessage(e) }
    hostStatusService.isPinging.set(false)
    hostStatusService.hostProvider.save(host)
} finally {
    hostStatusService.isPinging.set(false)
}
    }

    companion object {
        private fun badPingMessage() = "Bad ping, switching to next current host"
        private fun successfulPingMessage(host: String) = "Successful ping, keeping current host $host."
        private fun pingExceptionMessage(e: IOException) = "Exception ${e.javaClass} when ping, switching to next current host"
    }
}
