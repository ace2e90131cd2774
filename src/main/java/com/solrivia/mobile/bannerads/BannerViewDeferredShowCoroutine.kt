package com.solrivia.mobile.bannerads

import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.ads.AdSize

/** Shows the load result of a successful service result. */
internal class BannerViewDeferredShowCoroutine(
    private val view: BannerView,
    private val adSize: AdSize,
    private val result: AdService.Result,
) {
    suspend fun invokeSuspend() {
        // The cast throws ClassCastException if the result is not Success, so callers must pass
        // only successful results.
        view.show(adSize, (result as AdService.Result.Success).loadResult)
    }
}
