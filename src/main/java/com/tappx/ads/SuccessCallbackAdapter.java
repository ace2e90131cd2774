/*
 * Adapts a generic response listener to a SuccessCallback.
 */
package com.tappx.ads;

public final class SuccessCallbackAdapter implements Response.ResponseListener {

    public final SuccessCallback callback;

    public SuccessCallbackAdapter(SuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object ad) {
        // A result of any type other than AdResult throws ClassCastException here; null passes the
        // cast and reaches the callback.
        AdResult result = (AdResult) ad;
        callback.onSuccess(result);
    }
}
