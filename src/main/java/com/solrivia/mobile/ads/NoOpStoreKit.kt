/*
 * Gives the JS modules a StoreKit on Android. Product page, overlay and impression calls return at
 * once without effect, whatever bid extension parameters they get.
 */
package com.solrivia.mobile.ads

import com.solrivia.mobile.ads.scene.BidExtSkadn
import com.solrivia.mobile.js.modules.StoreKit

/**
 * StoreKit (SKAdNetwork product pages and overlays) exists only on iOS; on Android every call does
 * nothing.
 */
class NoOpStoreKit : StoreKit {
    override fun showProductPage(params: BidExtSkadn) {}
    override fun dismissProductPage() {}
    override fun showOverlay(params: BidExtSkadn) {}
    override fun dismissOverlay() {}
    override fun trackImpression(params: BidExtSkadn) {}
}
