/*
 * Opens video-ad links through a new ClickOpener on each call.
 */
package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens the links of a video ad.
 */
public class UrlHandler {
    public void open(Context context, String url) {
        new ClickOpener().openUrl(context, url);
    }

    /**
     * False, and nothing opens, for an empty link.
     */
    public boolean tryOpen(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        open(context, url);
        // True means open was called, not that a page actually opened.
        return true;
    }
}
