/*
 * Turns a success result into a listener call. A non-null slot with a source is reported through
 * onError, with slot and source wrapped in an AdLoadResult. A null slot or a slot without a source
 * is reported through onSuccess.
 */
package com.tappx.ads;

public final class ResultSuccessHandler implements SuccessCallback {
    public final AdRequester.Listener callback;

    public ResultSuccessHandler(AdRequester.Listener callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        AdSlot2 slot = (AdSlot2) result;
        AdRequester.Listener callback = this.callback;
        if (slot != null) {
            AdSource source = slot.getSource();
            if (source != null) {
                callback.onError(new AdLoadResult(slot, source));
                return;
            }
        }
        callback.onSuccess();
    }
}
