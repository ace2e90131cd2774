/*
 * Collects session statistics into a MetricsStore: waterfall results, network ready times, bounded
 * sample queues and named counters. Suspending calls switch to the repository's own scope context,
 * and local store initialization is launched there in the background so the caller does not wait.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.safeCall
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StatsRepository(private val dataStore: CacheRegistry) : SessionCallbacks {

	internal val statsStore = MetricsStore(dataStore)

	/**
	 * SupervisorJob keeps one failed child from cancelling the other work on this scope.
	 */
	internal val scope = CoroutineScope(DefaultDispatcher().context + SupervisorJob())

	var localStore: StatsLocalStore? = null

	override suspend fun submit(adResult: StatsWaterfallResult) {
		withContext(scope.coroutineContext) {
			with(adResult) {
				statsStore.apply {
					// Both entries use the same constant key, so each submit overwrites the
					// previous result.
					waterfallResults.put(AdIdentifierType.ADS_IFA.value, waterfallResult)
					adResults.put(AdIdentifierType.ADS_IFA.value, adResult)
				}
			}
		}
	}

	override fun markNetworkReady(network: String, at: Long) {
		statsStore.timestamps[network] = at
		MemoryLogProducer.instance.addSample(MemoryLevel.UNSET, "NETWORK_READY".lowercase(Locale.US) to getNetworks())
	}

	override fun getNetworks(): List<String> {
		return statsStore.timestamps.keys.toList()
	}

	override fun addSample(network: String, value: Long) {
		val bucket = statsStore.longValues.getOrPut(network) { ConcurrentLinkedQueue() }
		bucket.offer(value)

		// Keeps at most the ten newest values: an eleventh offer makes poll drop the oldest.
		if (bucket.size > MAX_SAMPLES) {
			bucket.poll()
		}
	}

	override fun increment(name: String) {
		// putIfAbsent creates the counter only once, so later calls increment the same
		// AtomicInteger.
		statsStore.counters.putIfAbsent(name, AtomicInteger(0))
		statsStore.counters[name]?.incrementAndGet()
	}

	override suspend fun load(ifa: String): InitStats = withContext(scope.coroutineContext) {
		AdStatsCollector().collect()
	}

	override fun initLocalStore() {
		// A null localStore skips initialization; the work runs on the scope and returns
		// immediately.
		scope.launch {
			safeCall {
				localStore?.initialize()
			}
		}
	}

	companion object {
		private const val MAX_SAMPLES = 10
	}
}
