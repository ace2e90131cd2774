/*
 * Loads an ad only while its Context is still alive; the listener holds the Context weakly so a
 * pending load does not keep it from being collected. Success is passed to the loader's processing
 * step, while an error, a cancellation or a collected Context all end in the loader callback's
 * onFailed.
 */
package com.tappx.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextLoadListener implements AdLoader2.LoadListener {

    public final WeakReference contextRef;
    public final AdLoader2 loader;

    public ContextLoadListener(AdLoader2 loader, WeakReference contextRef) {
        this.loader = loader;
        this.contextRef = contextRef;
    }

    @Override
    public final void onLoaded(String data, String mainUrl) {
        // get() returns null once the Context has been collected; that case is reported as a
        // failure instead of processing with no Context.
        final Context context = (Context) contextRef.get();
        if (context == null) {
            final AdLoader2 loader = this.loader;
            AdLoader2.getCallback(loader).onFailed();
            return;
        }

        final AdLoader2 loader = this.loader;
        AdLoader2.processLoaded(loader, context, data, mainUrl);
    }

    @Override
    public final void onError() {
        final AdLoader2 loader = this.loader;
        AdLoader2.getCallback(loader).onFailed();
    }

    @Override
    public final void onCancel() {
        final AdLoader2 loader = this.loader;
        AdLoader2.getCallback(loader).onFailed();
    }
}
