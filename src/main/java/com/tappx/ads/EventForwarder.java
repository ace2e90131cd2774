/*
 * Turns an error event into a null result for the target; the error itself is discarded.
 */
package com.tappx.ads;

public final class EventForwarder implements Response.ErrorListener {

    public final ResultCallback2 target;

    public EventForwarder(ResultCallback2 target) {
        this.target = target;
    }

    @Override
    public final void onEvent(AdException3 error) {
        target.accept(null);
    }
}
