package com.solrivia.mobile.bannerads

import com.solrivia.mobile.ads.AdView

/** Destroys each scene view; a failure on one view does not stop the others. */
internal class BannerViewDestroyViewsCoroutine(
    private val sceneViews: List<AdView>,
) {
    suspend fun invokeSuspend() {
        for (v in sceneViews) {
            // A failed destroy on one view is swallowed, so the remaining views are still
            // destroyed.
            runCatching {
                v.destroy()
            }
        }
    }
}
