/*
 * Reacts to the HTTP outcomes of requests made with the host manager and decides when to ping or
 * replace the main host. onFailure and onResponse first compare the request's host with the host
 * of hostProvider.id and only log other hosts. Failures, and main-host responses that lack a host
 * list, start a background ping through HostSwitchPingCoroutine, while an x3m-hosts header
 * replaces the stored hosts. A check-main strategy header starts a single ping of
 * hostProvider.name per instance, followed by hostProvider.load() on success. isPinging is read
 * before each ping launch, and all coroutines run in one scope that has a SupervisorJob.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

internal class HostStatusService(
    internal val hostProvider: HostsManager,
    internal val pingService: HostPinger,
    eventSyncDependencies: LazyDependencies,
) : HttpCallback {

    /**
     * Reports the host manager's id, the same string whose host both callbacks treat as the main
     * host.
     */
    override fun getTag(): String = hostProvider.id

    /**
     * With a SupervisorJob, a failing ping or store coroutine does not cancel the other coroutines
     * launched here.
     */
    private val scope = CoroutineScope(
        eventSyncDependencies.ioLazy.value + SupervisorJob()
    )
    /**
     * Cleared by the first accepted check-main header, so checkMainHost starts at most one main
     * host ping per instance.
     */
    private var mainCheckPending = true
    internal val isPinging = AtomicBoolean(false)

    override fun onFailure(exception: IOException, url: HttpUrl) {
        val mainHost = hostProvider.id.toHttpUrl().host
        val urlHost = url.host
        when {
            urlHost != mainHost -> {
                XMediatorLogger.debug(Category.hostSwitch) { previousHostMessage() }
            }

            XMediatorToggles.excludeUnknownHostExceptionEnabled &&
                    exception is UnknownHostException -> {
                // We exclude it from sending warning logs and we do not ping in this situation.
                XMediatorLogger.debug(Category.hostSwitch) { excludedErrorMessage(exception) }
            }

            else -> {
                XMediatorLogger.warning(Category.hostSwitch) { potentialHostProblemMessage(exception, url) }
                val mainHostToPing = ensureHttps(urlHost)

                if (isPinging.get().not()) {
                    scope.launch {
                        pingMainHost(mainHostToPing)
                    }
                }
            }
        }
    }

    override fun onResponse(response: Response, url: HttpUrl) {
        val mainHost = hostProvider.id.toHttpUrl().host
        val urlHost = url.host
        when {
            urlHost != mainHost -> {
                // We ignore these. We don't do anything with responses from hosts other than the main host
            }

            // Main-host responses that have neither code 801 nor a non-empty x3m-hosts header are
            // treated like failures and trigger a ping.
            shouldSwitchHost(response).not() -> {
                XMediatorLogger.warning(Category.hostSwitch) { noHostHeaderFoundMessage(url, response) }
                val mainHostToPing = ensureHttps(urlHost)

                if (isPinging.get().not()) {
                    scope.launch {
                        pingMainHost(mainHostToPing)
                    }
                }
            }

            else -> {
                // The header's comma-separated hosts (made https) are stored inside a coroutine,
                // so the replacement lands after this callback returns.
                response.headers[HOST_HEADER]
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { hosts ->
                        scope.launch {
                            hostProvider.store(ArrayList(hosts.split(",").map { ensureHttps(it) }))
                            XMediatorLogger.debug { "Updated main host. New host ${hostProvider.name}" }
                        }
                    }
                // Runs both for code 801 and for a host list header, so either one can start the
                // one-time main host check.
                checkMainHost(response)
            }
        }
    }

    private fun checkMainHost(response: Response) {
        val hostStrategy = response.headers[HOST_STRATEGY_HEADER] ?: return

        // Only the exact, case-sensitive value check-main counts, and only while the check is
        // still pending.
        if (hostStrategy.equals(HOST_STRATEGY_HEADER_MAIN, ignoreCase = false).not() ||
            mainCheckPending.not()
        ) return

        // Cleared before the ping is launched, so the single check is used up even when a running
        // ping causes this launch to be skipped.
        mainCheckPending = false

        // Pings the host taken from name rather than from id; name must parse as a URL, or
        // toHttpUrl throws here on the calling thread.
        val httpUrl = hostProvider.name.toHttpUrl()
        val mainHostToPing = ensureHttps(httpUrl.host)
        XMediatorLogger.warning(Category.hostSwitch) { switchingToMainHostMessage(mainHostToPing) }

        if (isPinging.get().not()) {
            scope.launch {
                try {
                    isPinging.set(true)
                    val pingSuccessful = pingService.ping(mainHostToPing)
                    // The flag is cleared once the ping returns, and in finally when the coroutine
                    // ends with any exception, so later pings from this instance are not blocked.
                    isPinging.set(false)
                    if (!pingSuccessful) {
                        XMediatorLogger.warning(Category.hostSwitch) { badPingMessage(httpUrl) }
                        return@launch
                    }
                    XMediatorLogger.debug(Category.hostSwitch) { successfulPingMessage(httpUrl) }
                    // Hosts are reloaded only after a successful ping; a false result or an
                    // IOException leaves them unchanged.
                    hostProvider.load()
                } catch (exception: IOException) {
                    isPinging.set(false)
                    XMediatorLogger.warning(Category.hostSwitch) { badPingErrorMessage(exception, httpUrl) }
                } finally {
                    isPinging.set(false)
                }
            }
        }
    }

    // Pings the given host while flagging that a ping is in progress; a dead host is switched away from.
    private suspend fun pingMainHost(host: String) = HostSwitchPingCoroutine(this, host).run()

    private inline val potentialHostProblemMessage
        get() = { exception: IOException, url: HttpUrl ->
            "Potential host problem, error ${exception.javaClass} for $url. Will ping."
        }

    private inline val previousHostMessage: () -> String
        get() = {
            "Potential problem, but of a previous host, so ignoring."
        }

    private inline val httpCodePacingMessage: () -> String
        get() = {
            "HTTP Code Pacing detected. Ignoring headers."
        }

    private inline val excludedErrorMessage: (IOException) -> String
        get() = { exception: IOException ->
            "Error ${exception.javaClass} is Excluded, so ignoring."
        }

    private inline val switchingToMainHostMessage
        get() = { host: String ->
            "Trying to switch to main host ${host}."
        }

    private inline val successfulPingMessage
        get() = { host: HttpUrl ->
            "Successful ping, switching to main host ${host}."
        }

    private inline val badPingErrorMessage
        get() = { exception: IOException, host: HttpUrl ->
            "Bad ping, error ${exception.javaClass}. Couldn't switch to main host ${host}."
        }

    private inline val badPingMessage
        get() = { host: HttpUrl ->
            "Bad ping, couldn't switch to main host ${host}."
        }

    private inline val noHostHeaderFoundMessage
        get() = { url: HttpUrl, response: Response ->
            "Potential host problem, no x3m-hosts header found for $url - code: ${response.code}. Will ping."
        }

    /**
     * Code 801 is enough on its own; otherwise a non-empty x3m-hosts header is required, so a 200
     * without it returns false.
     */
    private fun shouldSwitchHost(response: Response): Boolean {
        return when {
            response.code == CODE_HOST_SWITCH -> {
                XMediatorLogger.debug(Category.hostSwitch) { httpCodePacingMessage() }
                true
            }

            else -> {
                response.headers[HOST_HEADER].isNullOrEmpty().not()
            }
        }
    }

    private fun ensureHttps(host: String): String {
        return when {
            host.startsWith("https://").not() -> "https://$host"
            else -> host
        }
    }

    companion object {
        const val HOST_HEADER = "x3m-hosts"
        const val HOST_STRATEGY_HEADER = "x3m-host-strategy"
        const val HOST_STRATEGY_HEADER_MAIN = "check-main"
        /**
         * Non-standard status code that shouldSwitchHost accepts as a switch signal even without a
         * host header.
         */
        const val CODE_HOST_SWITCH = 801
    }
}
