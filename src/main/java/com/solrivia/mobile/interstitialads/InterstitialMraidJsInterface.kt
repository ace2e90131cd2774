/*
 * Extends the shared MRAID bridge only to answer the placement-type query with "interstitial"; the
 * annotation keeps the override callable from page script.
 */
package com.solrivia.mobile.interstitialads

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.solrivia.mobile.ads.BaseMraidJsInterface

/**
 * MRAID bridge for interstitials; reports an interstitial placement to the creative.
 */
internal class InterstitialMraidJsInterface(webView: WebView) : BaseMraidJsInterface(webView) {
    @JavascriptInterface
    override fun getPlacementType(): String = "interstitial"
}
