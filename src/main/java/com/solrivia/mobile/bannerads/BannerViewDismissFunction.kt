package com.solrivia.mobile.bannerads

/** Method reference wrapper forwarding to [BannerView.dismiss]. */
internal class BannerViewDismissFunction(
    private val receiver: BannerView,
) : () -> Unit {
    /**
     * Calling this repeatedly calls dismiss each time, with no guard in this wrapper.
     */
    override fun invoke(): Unit = receiver.dismiss()
}
