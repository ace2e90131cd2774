/*
 * Adapts BannerView.startSplitRender to a two-argument function type, passing the string and show
 * descriptor through in the same order.
 */
package com.solrivia.mobile.bannerads

/** Method reference wrapper forwarding to [BannerView.startSplitRender]. */
internal class BannerViewSplitRenderFunction(
    private val receiver: BannerView,
) : (String, BannerSplitBidController.ShowDescriptor) -> Unit {
    override fun invoke(p1: String, p2: BannerSplitBidController.ShowDescriptor): Unit =
        receiver.startSplitRender(p1, p2)
}
