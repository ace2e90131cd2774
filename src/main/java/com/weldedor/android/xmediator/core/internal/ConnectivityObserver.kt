/*
 * Keeps the latest description of the default network as a property map and returns it whenever
 * properties are collected. `init` must run first: it gets the ConnectivityManager and registers a
 * callback on the default network. Each loss or capability change then replaces the stored map
 * through `onChange`. Until a callback fires, the map reports only the connection type as
 * UNAVAILABLE, and `close` unregisters the callback.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.N)
internal class ConnectivityObserver : SessionTracker {

    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Lazy because `onChange` is declared further down: built eagerly, the callback would capture
     * `onChange` before its initializer ran and so get null.
     */
    private val callback by lazy {
        ConnectivityCallback(onChange)
    }
    /**
     * The key is lowercased, so the map holds "connection_type".
     */
    private var info: Map<String, Any?> =
        mapOf("CONNECTION_TYPE".lowercase(Locale.US) to ConnectionType.UNAVAILABLE.name)

    override fun init(application: Application) {
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun collectProperties(level: MemoryLevel): Map<String, Any?> = info

    override fun close() {
        try {
            // If `init` never ran, the lateinit access throws, and the catch swallows that too.
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (_: Exception) {
            // Failures while unregistering are ignored
        }
    }

    private val onChange: (Map<String, Any?>) -> Unit = { updateInfo(it) }

    inner class ConnectivityCallback(
        private val onChange: (Map<String, Any?>) -> Unit
    ) : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            onChange(ConnectionTypeMapper.connectionTypeParams(ConnectionType.UNAVAILABLE))
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            val downBand = "DOWNSTREAM".lowercase(Locale.US) to networkCapabilities.linkDownstreamBandwidthKbps
            val upBand = "UPSTREAM".lowercase(Locale.US) to networkCapabilities.linkUpstreamBandwidthKbps
            val networkInfo = connectivityManager.activeNetworkInfo
            val networkTypeParams = NetworkTypeMapper.fromNetworkInfo(networkInfo)
            // On a key clash the right-hand map wins, so the "downstream" and "upstream" kbps
            // values override any same-named keys from the type mapper.
            onChange(networkTypeParams + mapOf(downBand, upBand))
        }
    }

    private fun updateInfo(info: Map<String, Any?>) {
        // The whole map is replaced, so keys from an earlier callback do not carry over.
        this.info = info
    }
}
