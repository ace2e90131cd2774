package com.solrivia.mobile.bannerads

/** Method reference wrapper forwarding to [BannerView.dismiss]. */
internal class BannerViewDismissCallback(
    private val receiver: BannerView,
) : () -> Unit {
    /**
     * Same forwarding as BannerViewDismissFunction, kept as its own callback type.
     */
    override fun invoke(): Unit = receiver.dismiss()
}
