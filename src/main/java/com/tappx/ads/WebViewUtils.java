package com.tappx.ads;

import android.webkit.WebView;

public abstract class WebViewUtils {

    /**
     * When finishing, loading is stopped and an empty URL is loaded before pausing; otherwise the
     * page is only paused.
     */
    public static void stopOrPause(WebView webView, boolean isFinishing) {
        // Stop loading and blank the page if requested
        if (isFinishing) {
            webView.stopLoading();
            webView.loadUrl("");
        }

        // Pausing happens in both cases, so resume must be called to restart.
        webView.onPause();
    }

    public static void resume(WebView webView) {
        webView.onResume();
    }

    /**
     * Attaches a chrome client to the WebView.
     *
     * @param webView View that will get the chrome client attached
     */

    public static void attachDefaultChromeClient(WebView webView) {
        // The same chrome client configuration is used for every web view.
        ChromeClient googleChrome = new ChromeClient();
        webView.setWebChromeClient(googleChrome);
    }
}
