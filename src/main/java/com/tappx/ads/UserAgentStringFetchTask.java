/*
 * Reads the default WebView user agent. Each fetch builds and then destroys a throwaway WebView,
 * and the volatile field lets other threads read the last result.
 */
package com.tappx.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * Reads the user agent of a fresh {@link WebView}; must run on the main thread.
 */
public class UserAgentStringFetchTask {
    private final Context context;
    public volatile String userAgent;

    public UserAgentStringFetchTask(Context context) {
        this.context = context;
    }

    public String fetch() {
        WebView webView = new WebView(context);
        userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        return userAgent;
    }
}
