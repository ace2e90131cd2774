/*
 * Declares operations to show or dismiss a product page or overlay, and to track impressions, from
 * BidExtSkadn parameters.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.ads.scene.BidExtSkadn

interface StoreKit {
    fun showProductPage(params: BidExtSkadn)
    fun dismissProductPage()
    fun showOverlay(params: BidExtSkadn)
    fun dismissOverlay()
    fun trackImpression(params: BidExtSkadn)
}
