package com.solrivia.mobile.js

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.solrivia.mobile.logger.LogContext
import com.solrivia.mobile.logger.LogService

fun createJavaScriptEngine(
    context: Context,
    javaScriptModules: JavaScriptModules,
    bundleSource: JSBundleSource,
    logService: LogService,
    logContextProvider: () -> LogContext = { LogContext() }
): JavaScriptEngine {
    // Below API 26 this always returns UnsupportedJavaScriptEngine without probing.
    if (Build.VERSION.SDK_INT >= 26) {
        try {
            // Probe that the WebView implementation is available before using it: without a
            // WebView package there is no sandbox service, and the fallback engine is used.
            checkNotNull(WebView::class.java.getMethod("getCurrentWebViewPackage").invoke(null))
            return AndroidJavaScriptEngine(
                context = context,
                javaScriptModules = javaScriptModules,
                jsBundleSource = bundleSource,
                logService = logService,
                logContextProvider = logContextProvider
            )
        } catch (_: Throwable) {
        }
    }
    return UnsupportedJavaScriptEngine()
}
