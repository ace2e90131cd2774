/*
 * Wraps a load callback so that the delegate adapter is marked finished before a load success or
 * failure is passed on.
 */
package com.tappx.ads;

public final class DelegatingAdListener implements Adapter.LoadCallback {

    public final Adapter delegate;
    public final Adapter.LoadCallback callback;

    public DelegatingAdListener(Adapter delegate, Adapter.LoadCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(Adapter adapter) {
        // Done first, so the callback already sees the delegate as finished. onFailed keeps the
        // same order.
        delegate.setFinished(true);
        callback.onLoaded(adapter);
    }

    @Override
    public final void onFailed(Adapter adapter, AdErrorCode errorCode) {
        delegate.setFinished(true);
        callback.onFailed(adapter, errorCode);
    }
}
