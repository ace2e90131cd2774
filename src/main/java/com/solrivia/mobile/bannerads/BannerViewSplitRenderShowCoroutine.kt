package com.solrivia.mobile.bannerads

/**
 * Routes display tracking for the split-bid request, then shows the
 * descriptor's load result.
 */
internal class BannerViewSplitRenderShowCoroutine(
    private val controller: BannerSplitBidController,
    private val requestId: String,
    private val view: BannerView,
    private val descriptor: BannerSplitBidController.ShowDescriptor,
) {
    suspend fun invokeSuspend() {
        // Display tracking is routed before show, so it is in place when the banner is displayed.
        controller.routeDisplayTracking(requestId)
        view.show(descriptor.adSize, descriptor.result.loadResult)
    }
}
