package com.drabenex.xmediator.mediation.applovin.internal

import android.webkit.WebView
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/**
 * Periodically re-reads the ad HTML of the AppLovin WebView and reports creative type changes.
 */
internal class WebViewPoller(
    private val webView: WebView?,
    private val category: Category,
    private val logTag: String,
    private val onResult: (CreativeType) -> Unit
) : Runnable {

    private var lastType: CreativeType? = null

    override fun run() {
        // If not initiated, nothing to do
        if (!MaxAdInspector.initialized) return

        // Use cached/found WebView; else find it in the current decor view
        val wv = MaxAdInspector.webViewRef?.get() ?: webView ?: run {
            val root = MaxAdInspector.activityRef?.get()?.window?.decorView
            val found = root?.let { MaxAdInspector.findWebView(it) }
            if (found != null) {
                MaxAdInspector.webViewRef = WeakReference(found)
                XMediatorLogger.debug(category) { "$logTag webView is not in memory [$found]" }
            }
            found
        }

        val extracted: MaxAdInspector.MaxAdInfo?
        var currentType: CreativeType = CreativeType.UNKNOWN

        if (wv != null) {
            extracted = MaxAdInspector.extractAdInfo(wv)
            // A missing WebView or unreadable HTML leaves the type as UNKNOWN, which is never
            // reported.
            if (extracted.html.isNullOrEmpty()) {
                XMediatorLogger.debug(category) { "$logTag HTML is not accessible." }
            } else {
                currentType = MaxAdInspector.classifyControl(extracted.html, category, logTag)
                XMediatorLogger.debug(category) { "$logTag [Update] OnComputeAdHtmlAsync: [$currentType]" }
            }
        }

        // Notify only if there's an actionable state and it differs from the last one
        if (currentType != CreativeType.UNKNOWN && currentType != lastType) {
            lastType = currentType
            ConsentHolder.creativeType = currentType
            onResult(currentType)
        }

        // The poller reschedules itself every 1.5 s for as long as it is running. It stops only
        // when reset() clears initialized or the handler.
        MaxAdInspector.handler?.postDelayed(this, 1500)
    }
}
