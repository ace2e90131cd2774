/*
 * Polls a WebView until it reports full load or five seconds pass, then asks CreativeDetector for
 * the document HTML.
 */
package com.weldedor.android.xmediator.core.internal

import android.webkit.WebView
import kotlinx.coroutines.delay

class HtmlContentWaiter(private val webView: WebView, private val detector: CreativeDetector) {
    private val maxWaitTimeout = 5_000L
    private val checkInterval = 100L

    suspend fun waitForHtmlContent(): String? {
        waitForContent()
        return detector.getDocumentHtml(webView)
    }

    private suspend fun waitForContent() {
        var elapsedTime = 0L

        // Checks every 100 ms, so at most 50 delays; the HTML is still read on timeout.
        while (webView.progress < 100 && elapsedTime < maxWaitTimeout) {
            delay(checkInterval)
            elapsedTime += checkInterval
        }
    }
}
