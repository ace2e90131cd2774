package com.solrivia.mobile.ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView

/** WebView subclass that tracks user clicks. */
class AdWebView(context: Context) : WebView(context) {
    private var _isClicked = false
    val isClicked: Boolean get() = _isClicked

    init {
        // Configure default WebView settings
        settings.apply {
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true // Enabled for bridge and ad rendering

            javaScriptCanOpenWindowsAutomatically = false
            pluginState = WebSettings.PluginState.OFF

            builtInZoomControls = true
            displayZoomControls = false

            loadWithOverviewMode = true
            useWideViewPort = true

            mediaPlaybackRequiresUserGesture = false
        }

        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false

        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    fun loadHtml(baseUrl: String?, html: String?) {
        // Any touch sets the clicked flag, moves included, and nothing resets it. Only ACTION_MOVE
        // is consumed, so taps still reach the page. The listener is set again on every load.
        this.setOnTouchListener { v, event ->
            _isClicked = true
            // Consume move events so the creative cannot be scrolled
            event.action == MotionEvent.ACTION_MOVE
        }
        loadDataWithBaseURL(
            baseUrl,
            html ?: "",
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Pauses the WebView, stops loading, clears history and removes the JS bridges.
     */
    fun release() {
        onPause()
        stopLoading()
        // Loading a blank page before clearHistory drops the creative's content from the view.
        loadUrl("about:blank")
        clearHistory()
        // Each removal is wrapped on its own, so if one throws the other still runs.
        runCatching { removeJavascriptInterface("jsBridge") }
        runCatching { removeJavascriptInterface("solriviaBridge") }
    }
}
