package com.solrivia.mobile.bannerads

import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.ads.AdSize

/** Loads a banner and hands the result to the callback. */
internal class BannerViewLoadCoroutine(
    private val callback: (BannerLoadResult) -> Unit,
    private val view: BannerView,
    private val size: AdSize,
    private val params: LoadParams,
) {
    suspend fun invokeSuspend() {
        // The callback runs only if load returns normally; if load throws, the callback is never
        // called.
        val result = view.load(size, params)
        callback.invoke(result)
    }
}
