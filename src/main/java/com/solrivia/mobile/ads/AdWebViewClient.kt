/*
 * Tracks how an ad page loads in a WebView and reports the outcome through nullable callback
 * fields that the caller sets. Each page start can schedule a delayed timeout check on the main
 * looper. Whichever comes first among visible commit, page finish, timeout or render-process loss
 * decides the result. The isLoaded and isError flags make sure at most one of onFinishLoading or
 * onError fires. Resource and HTTP errors are collected as host and code pairs and added to the
 * timeout message.
 */
package com.solrivia.mobile.ads

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A null timeoutMsec schedules no timeout checks, so a failure is then reported only through
 * render-process loss.
 */
open class AdWebViewClient(
    private val timeoutMsec: Long? = null
) : WebViewClient() {

    var onOpenExternalLink: ((String?) -> Unit)? = null
    var onStartLoading: (() -> Unit)? = null
    var onFinishLoading: (() -> Unit)? = null
    var onError: ((String) -> Unit)? = null

    /**
     * Neither flag is ever reset, so each instance reports at most one outcome.
     */
    private var isLoaded = false
    private var isError = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Insertion-ordered set, so duplicate host:code entries collapse and the timeout message lists
     * failures in the order they arrived.
     */
    private val resourceErrors = LinkedHashSet<String>()

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.d(TAG, "shouldOverrideUrlLoading, url: $url")
        if (view == null) {
            Log.e(TAG, "shouldOverrideUrlLoading failed, WebView is null")
            return false
        }
        try {
            (view as? AdWebView)?.let { webView ->
                if (webView.isClicked) {
                    // A navigation is forwarded only after the view has seen a touch, so scripted
                    // redirects without user input reach no callback.
                    handleWebViewClick(url, webView)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "shouldOverrideUrlLoading failed for url: $url : ${Log.getStackTraceString(e)}")
        }
        // Returning true cancels the WebView's own navigation in every case where the view is
        // non-null, including navigations that are not forwarded.
        return true
    }

    private fun handleWebViewClick(url: String?, adWebView: AdWebView) {
        onOpenExternalLink?.invoke(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (view == null) {
            Log.e(TAG, "onPageStarted failed, WebView is null")
            return
        }
        try {
            super.onPageStarted(view, url, favicon)
            if (!isLoaded) {
                // Every page start before load posts one more delayed check. None is cancelled;
                // each check ignores itself once isLoaded or isError is set.
                timeoutMsec?.let { timeout ->
                    mainHandler.postDelayed({ handleTimeout(view, timeout) }, timeout)
                }
            }
            // Fires on every page start, even after an outcome has been reported.
            onStartLoading?.invoke()
        } catch (e: Exception) {
            Log.e(TAG, "onPageStarted failed for url: $url : ${Log.getStackTraceString(e)}")
        }
    }

    /**
     * Marks the page as loaded once it becomes visible.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        if (view == null) {
            Log.e(TAG, "onPageCommitVisible failed, WebView is null")
            return
        }
        // The visible commit may arrive before onPageFinished, and whichever comes first triggers
        // onFinishLoading.
        markLoaded()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // After a timeout or render loss, a later finish must not mark the page loaded or restyle
        // the released view.
        if (isError) return
        if (view == null) {
            Log.e(TAG, "onPageFinished failed, WebView is null")
            return
        }
        Log.d(TAG, "onPageFinished: $view")
        try {
            markLoaded()
            view.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            Log.e(TAG, "onPageFinished failed for url: $url : ${Log.getStackTraceString(e)}")
        }
    }

    private fun handleTimeout(view: WebView, timeoutMs: Long) {
        if (isLoaded || isError) return
        // Setting isError before release means page callbacks caused by the about:blank load
        // cannot report success.
        isError = true
        (view as? AdWebView)?.release()
        // For example, with errors hostA:404 and hostB:-2 and a 5000 ms timeout, the message reads
        // "WebView load timed out in 5000 ms; failed=hostA:404,hostB:-2".
        val detail = if (resourceErrors.isEmpty()) ""
        else "; failed=${resourceErrors.joinToString(",")}"
        onError?.invoke("WebView load timed out in $timeoutMs ms$detail")
    }

    private fun markLoaded() {
        if (!isLoaded && !isError) {
            isLoaded = true
            onFinishLoading?.invoke()
        }
    }

    /**
     * Called when the WebView's render process is gone.
     * Returns `true` so the host process does not crash; the error is reported
     * and the view is released.
     */
    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        try {
            val didCrash = detail?.didCrash()
            // An error is reported only if no outcome exists yet, but the view is released either
            // way.
            if (!isLoaded && !isError) {
                isError = true
                onError?.invoke("WebView render process gone (didCrash=$didCrash)")
            }
            // Release the view if it is an AdWebView
            (view as? AdWebView)?.release()
        } catch (_: Exception) {
            // Errors during cleanup are ignored
        }
        // Return true = "we've handled it, don't crash"
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        recordResourceError(request, error?.errorCode)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        recordResourceError(request, errorResponse?.statusCode)
    }

    private fun recordResourceError(request: WebResourceRequest?, code: Int?) {
        // Requests without a URL host are not recorded.
        val host = request?.url?.host ?: return
        // Once ten distinct entries are stored, further failures are dropped.
        if (resourceErrors.size < MAX_RESOURCE_ERRORS) {
            // A null code is written as "?". Resource errors give WebViewClient error constants,
            // while HTTP errors give the status code.
            resourceErrors.add("$host:${code ?: "?"}")
        }
    }

    companion object {
        private val TAG: String = AdWebViewClient::class.java.simpleName
        private const val MAX_RESOURCE_ERRORS = 10
    }
}
