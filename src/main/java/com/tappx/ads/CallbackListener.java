/*
 * Receives the result of an ad load for a loader and hands a successful result to the loader's
 * static processing step, using a media path fixed at construction. Errors and cancellations are
 * ignored here, so callers relying on failure notices need a different listener.
 */
package com.tappx.ads;

import android.content.Context;

public final class CallbackListener implements AdLoader2.LoadListener {
    public final AdLoader2 loader;
    public final Context context;
    public final String url;

    public CallbackListener(AdLoader2 loader, Context context, String url) {
        this.loader = loader;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onLoaded(String adSettings, String trackingUrls) {
        final Context context = this.context;
        final String mediaPath = this.url;
        // The adSettings argument is dropped: the stored url goes in its place, and trackingUrls
        // is passed through as the last argument.
        AdLoader2.processLoaded(this.loader, context, mediaPath, trackingUrls);
    }

}
