/*
 * Checks whether a host answers a ping: it logs the host, calls the client's ping endpoint, logs
 * the reply and returns true only when the body's response field is exactly "pong"; hostBase is
 * used only in the log text.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import retrofit2.Response

internal class HostPinger(
    private val client: PingApi
) {
    internal fun pingLogMessage(hostBase: String) = "Pinging  host $hostBase"

    internal fun pingResponseMessage(response: Response<ServerResponse>) =
        "Ping response was ${response.body()?.x3mResponse}"

    suspend fun ping(hostBase: String): Boolean {
        XMediatorLogger.debug(Category(HostSwitchLogTag.TAG)) { pingLogMessage(hostBase) }
        val response = client.ping()
        XMediatorLogger.debug(Category(HostSwitchLogTag.TAG)) { pingResponseMessage(response) }
        // A null body or any other value yields false.
        return response.body()?.x3mResponse == "pong"
    }
}
