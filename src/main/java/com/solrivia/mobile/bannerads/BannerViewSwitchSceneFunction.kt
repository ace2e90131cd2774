package com.solrivia.mobile.bannerads

/** Method reference wrapper forwarding to [BannerView.switchScene]. */
internal class BannerViewSwitchSceneFunction(
    private val receiver: BannerView,
) : (Int) -> Unit {
    /**
     * p1 is handed on unchanged as the scene index; no range check happens here.
     */
    override fun invoke(p1: Int): Unit = receiver.switchScene(p1)
}
