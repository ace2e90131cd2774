/*
 * A WebView client for a video's icon that hands every navigation inside the icon to the
 * controller.
 */
package com.tappx.ads;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A click inside the icon opens the link it leads to.
 */
public final class TrackingWebViewClient extends WebViewClient {
    public final VastVideoController owner;
    public final VastIcon icon;

    public TrackingWebViewClient(VastVideoController owner, VastIcon icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the WebView's own loading, so the controller's answer decides
        // whether the icon's page moves on by itself.
        return VastVideoController.openIconLink(owner, request.getUrl().toString());
    }
}
