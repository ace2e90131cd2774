/*
 * Opens the destination of an ad click, either from a URL or from markup that is only a link, in
 * the background.
 */
package com.tappx.ads;

import android.content.Context;

/**
 * Opens what a click on an ad leads to.
 */
public class ClickOpener {
    /**
     * Opens the URL outside the app, off the caller's thread.
     */
    public void openUrl(Context context, String url) {
        // Null or empty URLs are ignored, so there is no task and no click is opened.
        if (url == null || url.isEmpty()) {
            return;
        }
        new OpenUriTask(context).execute((Object[]) new String[]{url});
    }

    /**
     * Markup that is a plain link is opened like a click URL; other markup cannot be opened.
     */
    public boolean openMarkup(Context context, String adm) {
        String trimmed = adm == null ? "" : adm.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            openUrl(context, trimmed);
            return true;
        }
        return false;
    }
}
