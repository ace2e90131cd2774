/*
 * Web view that remembers whether it was destroyed.
 */
package com.tappx.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * Web view that ignores calls once destroyed.
 */
public abstract class BaseWebView extends WebView {
    private boolean destroyed;

    public BaseWebView(Context context) {
        super(context);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        // Only the first call reaches WebView.destroy; later calls return at once, and isDestroyed
        // reports the flag.
        if (destroyed) {
            return;
        }
        destroyed = true;
        super.destroy();
    }
}
