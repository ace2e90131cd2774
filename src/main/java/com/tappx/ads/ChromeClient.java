/*
 * Chrome client for the SDK's web views.
 */
package com.tappx.ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the SDK's web views: alerts and console lines of an ad go to its MRAID
 * controller.
 */
public class ChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (view instanceof AdWebView) {
            // For an ad web view, the MRAID controller decides whether the alert was handled; any
            // other web view gets the default handling.
            return ((AdWebView) view).getMraid().handleJsAlert(message, result);
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Console messages get the default handling.
        return super.onConsoleMessage(consoleMessage);
    }
}
