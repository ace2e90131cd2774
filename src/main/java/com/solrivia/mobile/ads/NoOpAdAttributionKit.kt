/*
 * Gives the JS modules an AdAttributionKit on Android; begin-view, end-view and tap calls are
 * accepted and ignored.
 */
package com.solrivia.mobile.ads

import com.solrivia.mobile.ads.scene.BidExtAak
import com.solrivia.mobile.js.modules.AdAttributionKit

/**
 * AdAttributionKit exists only on iOS; on Android every call does nothing.
 */
class NoOpAdAttributionKit : AdAttributionKit {
    override fun beginView(params: BidExtAak) {}
    override fun endView() {}
    override fun handleTap(params: BidExtAak) {}
}
