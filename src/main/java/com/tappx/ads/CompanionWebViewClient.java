/*
 * Web view client for a companion creative. Any navigation inside it becomes a call to the
 * controller's companion opener, and a finished page runs the view's load listener.
 */
package com.tappx.ads;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A click inside a companion opens the companion's own click-through.
 */
public final class CompanionWebViewClient extends WebViewClient {
    public final VastVideoController owner;
    public final Companion companion;
    public final Context context;

    public CompanionWebViewClient(VastVideoController owner, Companion companion, Context context) {
        this.owner = owner;
        this.companion = companion;
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Every navigation, whatever its URL, is treated as a click on this companion's own
        // click-through.
        VastVideoController.openCompanion(owner, context, companion);
        // Returning true keeps the companion page in place instead of loading the clicked address.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Only an AdWebView has a load listener; for any other view, a finished page does nothing.
        if (view instanceof AdWebView && ((AdWebView) view).loadListener != null) {
            ((AdWebView) view).loadListener.run();
        }
    }
}
