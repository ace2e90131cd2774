/*
 * Ad attribution hooks: beginView and endView bracket an ad view, and handleTap reports a tap with
 * bid parameters.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.ads.scene.BidExtAak

interface AdAttributionKit {
    fun beginView(params: BidExtAak)
    fun endView()
    fun handleTap(params: BidExtAak)
}
