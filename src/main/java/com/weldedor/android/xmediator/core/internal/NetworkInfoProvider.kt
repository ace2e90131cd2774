/*
 * Tracks the active network through a connectivity broadcast receiver and reports it as stats
 * properties. init registers the receiver and stores the application that close later needs. Each
 * broadcast rewrites a companion map shared by all instances, and collectProperties returns that
 * map whatever the level.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

internal class NetworkInfoProvider : MemoryStatsSource {

	private lateinit var application: Application

	override fun collectProperties(level: MemoryLevel): Map<String, String?> {
		return currentNetworks
	}

	override fun init(application: Application) {
		this.application = application
		application.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
	}

	override fun close() {
		// If init never ran, the lateinit access throws too and is swallowed here along with
		// unregister errors.
		try {
			application.unregisterReceiver(receiver)
		} catch (_: Exception) {
		}
	}

	private val receiver = NetworkChangeReceiver()

	internal class NetworkChangeReceiver : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			(context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
				?.let { connectivityManager ->
					val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
					currentNetworks = NetworkTypeMapper.fromNetworkInfo(activeNetworkInfo)
				}
		}
	}

	companion object {
		/**
		 * Holds the UNAVAILABLE mapping until the first broadcast arrives.
		 */
		var currentNetworks: Map<String, String?> = ConnectionTypeMapper.connectionTypeParams(ConnectionType.UNAVAILABLE)
	}
}
