/*
 * Wraps a load request as a LoadableProvider2 whose primary loadable starts as a placeholder and
 * whose secondary loadable is drawn from the shared instance store. Reading secondaryLoadable
 * polls the store, swaps in the first usable cached ad and adopts that ad's placement as the
 * request, so getRequest returns it from then on. If no usable ad is found, the previous loadable
 * and request are kept.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class FullscreenAdPromise(
	private val cacheService: PromiseInstanceStore,
	private var request: InternalLoadResult,
	private val onAdDiscarded: ((ResolvedAd) -> Unit)?,
) : LoadableProvider2 {

	private var loadable: Loadable = PlaceholderAdapter()

	override val primaryLoadable: Loadable
		get() = loadable
	override val secondaryLoadable: Loadable
		get() {
			// Each read of this getter polls the store again, so reading it twice can replace the
			// loadable and request twice.
			val readyAd = findReadyAd()
			if (readyAd != null) {
				loadable = readyAd.loadable
				readyAd.markAsConsumed()
				request = readyAd.placement
			}
			XMediatorLogger.debug(Category(AdRepoLog.AD_REPO_CATEGORY)) { cachingLogMessage() }
			return loadable
		}
	override fun getRequest(): InternalLoadResult = request

	// Polls cached ads, destroying fullscreen ones that are no longer ready to show.
	private fun findReadyAd(): ResolvedAd? {
		var ref = cacheService.poll()
		// The loop ends only when an ad is returned or the store's poll returns null.
		while (ref != null) {
			ref.markAsConsumed()
			val adType = ref.placement.adType
			when (adType) {
				// Banner and native ads are returned without any readiness check.
				AdType.BANNER -> {
					return ref
				}

				AdType.INTERSTITIAL, AdType.REWARDED, AdType.APP_OPEN -> {
					// A loadable that is not Showable counts as not ready and is discarded.
					val isReady = (ref.loadable as? Showable)?.isReady ?: false
					if (isReady) return ref

					onAdDiscarded?.invoke(ref)
					XMediatorLogger.warning(Category(AdRepoLog.AD_REPO_CATEGORY)) { describeExpiredAd(adType, ref) }
					ref.loadable.destroy()
					// Polling again drains stale fullscreen ads until a ready one appears or the
					// store is empty.
					ref = cacheService.poll()
				}

				AdType.NATIVE -> {
					return ref
				}
			}
		}
		return null
	}

	companion object {
		private fun cachingLogMessage(): String = "AdPromiseFullscreen calling cacheService"
		private fun describeExpiredAd(type: AdType, ad: ResolvedAd?): String = " $type - no longer available $ad"
	}
}
