/*
 * Logs a WebView's ad creative HTML together with the detector's ad metadata. run first waits for
 * the content on the detector's main dispatcher and falls back to detector.extractHtml when that
 * yields null. It then logs either the HTML or an empty-HTML message. Any exception along the way
 * is logged as a warning instead of propagating to the caller.
 */
package com.weldedor.android.xmediator.core.internal

import android.webkit.WebView
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class HtmlExtractionCoroutine(
    private val detector: CreativeDetector,
    private val webView: WebView,
) {

    suspend fun run() {
        try {
            var html: String? = null

            // First attempt: read the HTML through evaluateJavascript on the detector's dispatcher.
            // When that yields nothing, the detector falls back to reflection.
            withContext(detector.dispatcherProvider.mainLazy.value) {
                HtmlContentWaiter(webView = webView, detector = detector).waitForHtmlContent()
            }.also {
                html = it
            }

            // Only a null result triggers the fallback; a blank string is kept and reported as
            // empty below.
            if (html == null) {
                XMediatorLogger.debug(
                    category = Category(CreativeDetector.creativeDetectorTag),
                    message = { logReflectionFallback(detector) }
                )
                html = detector.extractHtml(webView)
            }

            // Newlines and carriage returns are stripped so the HTML fits on one log line. The
            // elvis branch runs only for null or blank HTML, because also returns its non-null
            // receiver.
            html
                ?.takeIf { it.isNotBlank() }
                ?.also {
                    XMediatorLogger.info(
                        category = Category(CreativeDetector.webViewTag),
                        message = { describeAdContext(detector, it.replace("\n", "").replace("\r", "")) }
                    )
                } ?: XMediatorLogger.info(Category(CreativeDetector.creativeDetectorTag)) { logEmptyHtml(detector) }
        } catch (e: Exception) {
            XMediatorLogger.warning(
                category = Category(CreativeDetector.creativeDetectorTag),
                message = { describeExtractionFailure(detector, e) }
            )
        }
    }

    companion object {
        private fun logReflectionFallback(detector: CreativeDetector) = detector.log("evaluateJavascript returned null, falling back to reflection")

        private fun logEmptyHtml(detector: CreativeDetector) = detector.log("HTML is empty")

        /**
         * Pipe-separated key:value pairs with html last, so the unbounded part ends the line.
         */
        private fun describeAdContext(detector: CreativeDetector, html: String) =
            "type:${detector.adInfo.adType.value}|med:${detector.adInfo.mediation}|adnetwork:${detector.adInfo.adNetwork}|ecpm:${detector.adInfo.ecpm}|iid:${detector.adInfo.instanceId}|html:$html"

        private fun describeExtractionFailure(detector: CreativeDetector, exception: Exception) =
            detector.log("Failed to extract HTML: $exception")
    }
}
