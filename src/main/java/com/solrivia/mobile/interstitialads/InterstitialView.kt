package com.solrivia.mobile.interstitialads

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.solrivia.mobile.ads.AdView
import com.solrivia.mobile.ads.WebViewChannel
import com.solrivia.mobile.ads.scene.WebViewScene
import org.json.JSONException
import org.json.JSONObject

/**
 * Ad view for interstitial ads. Shows the AdChoices page in an overlay
 * WebView on top of the ad.
 */
@SuppressLint("ViewConstructor")
internal class InterstitialView(
    context: Context,
    scene: WebViewScene,
    webViewChannel: WebViewChannel,
) : AdView(
    context,
    scene,
    webViewChannel,
    autoStartImpressionTimer = true,
    mraidJsInterfaceFactory = { webView: WebView -> InterstitialMraidJsInterface(webView) },
) {

    /**
     * Overlay WebView used to show the AdChoices explanation page over the ad.
     * Null while no AdChoices page is shown.
     */
    private var adChoicesSheet: WebView? = null

    override fun openAdChoices(url: String) {
        openAdChoicesSheet(url)
    }

    // Only one sheet exists at a time, so a second open request while one is showing is ignored.
    private fun openAdChoicesSheet(url: String) {
        if (adChoicesSheet != null) return

        // Any failure while building the WebView is logged and the ad keeps running; the field
        // stays null, so a later call can try again.
        try {
            val sheet = WebView(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Compatibility mode lets the page load some HTTP resources even when it is served
                // over HTTPS.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // The bridge is called off the UI thread, so closing is posted back to this view.
                addJavascriptInterface(
                    AdChoicesBridge { this@InterstitialView.post { closeAdChoicesSheet() } },
                    "solriviaAdChoices",
                )
                // Loading starts before the sheet is attached, so the page may already be fetching
                // when it appears.
                loadUrl(url)
            }
            // The sheet fills the whole ad view, and bringToFront keeps it above the ad content
            // added earlier.
            addView(sheet, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            sheet.bringToFront()
            // The field is set only after the sheet is attached, so a failed attach never leaves a
            // stale reference.
            adChoicesSheet = sheet
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    // Safe to call when no sheet is open. The view is removed before destroy so a destroyed
    // WebView never stays in the layout.
    private fun closeAdChoicesSheet() {
        adChoicesSheet?.let {
            removeView(it)
            it.destroy()
        }
        adChoicesSheet = null
    }

    // The sheet is torn down before the parent detaches so its WebView does not outlive the ad
    // view.
    override fun onDetachedFromWindow() {
        closeAdChoicesSheet()
        super.onDetachedFromWindow()
    }

    // Exposed to page JavaScript; onMessage expects a JSON object whose "type" field is
    // "adchoices:close".
    class AdChoicesBridge(private val onClose: () -> Unit) {
        @JavascriptInterface
        fun onMessage(json: String) {
            try {
                // Other message types, or a missing "type", are ignored. Malformed JSON is logged,
                // and nothing is thrown back into the page.
                if (JSONObject(json).optString("type") == "adchoices:close") {
                    onClose()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
