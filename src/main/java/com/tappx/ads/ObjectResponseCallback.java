/*
 * Adapts a generic result callback to the requester listener: the result is cast to an event error
 * code and the listener is told of success. A non-null result of another type throws
 * ClassCastException before the listener is reached.
 */
package com.tappx.ads;

public final class ObjectResponseCallback implements ResultCallback2 {
    public final AdRequester.Listener callback;

    public ObjectResponseCallback(AdRequester.Listener callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object result) {
        AdEventFactory.EventErrorCode code = (AdEventFactory.EventErrorCode) result;
        this.callback.onSuccess();
    }
}
