package com.solrivia.mobile.bannerads

/** Reports a scene element click to the ad service, if there is one. */
internal class BannerViewSceneClickCoroutine(
    private val view: BannerView,
    private val sceneIndex: Int,
    private val button: Int,
) {
    suspend fun invokeSuspend() {
        // With no ad service, the click is dropped silently and not queued.
        view.adService?.onSceneElementClick(sceneIndex, button)
    }
}
