package com.solrivia.mobile.bannerads

/** Method reference wrapper forwarding to [BannerView.switchScene]. */
internal class BannerViewSwitchSceneCallback(
    private val receiver: BannerView,
) : (Int) -> Unit {
    override fun invoke(p1: Int): Unit = receiver.switchScene(p1)
}
