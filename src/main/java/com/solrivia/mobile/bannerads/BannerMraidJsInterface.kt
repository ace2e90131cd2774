/*
 * Reports MRAID placement type "inline" to scripts in banner web views.
 */
package com.solrivia.mobile.bannerads

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.solrivia.mobile.ads.BaseMraidJsInterface

internal class BannerMraidJsInterface(webView: WebView) : BaseMraidJsInterface(webView) {
    /**
     * Needed so page JavaScript can call this override through the WebView bridge.
     */
    @JavascriptInterface
    override fun getPlacementType(): String = "inline"
}
