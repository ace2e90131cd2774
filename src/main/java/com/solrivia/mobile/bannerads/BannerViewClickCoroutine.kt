/*
 * Handles one banner click in a fixed order: the click manager processes the URL with the scene's
 * click browser, then the publisher's onClicked callback runs, then the ad service records the
 * scene click and the ad click.
 */
package com.solrivia.mobile.bannerads

import com.solrivia.mobile.ads.scene.WebViewScene
import com.solrivia.mobile.interstitialads.rethrowToHost
import java.util.concurrent.CancellationException

/** Handles a click: processes the URL, notifies the publisher, then reports the scene and ad click. */
internal class BannerViewClickCoroutine(
    private val view: BannerView,
    private val url: String,
    private val sceneIndex: Int,
    private val scene: WebViewScene,
) {
    suspend fun invokeSuspend() {
        view.clickManager.processClick(url, scene.clickBrowser)
        try {
            view.onClicked?.invoke()
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general catch, so it is neither logged nor
            // handed to rethrowToHost.
            throw e
        } catch (t: Throwable) {
            view.flowLog("publisher-callback-threw", "onClicked: ${t.message}")
            rethrowToHost(t)
        }

        view.adService?.onSceneClick(sceneIndex, url)
        view.adService?.onAdClick()
    }
}
