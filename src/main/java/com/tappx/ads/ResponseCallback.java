/*
 * Turns a success result into ResponseOwner calls: the result is cast to AdResponse, prepare runs
 * on the owner before handle receives the response, and a fixed message is logged last.
 */
package com.tappx.ads;

public final class ResponseCallback implements AdResultCallback {

    public final ResponseOwner owner;

    public ResponseCallback(ResponseOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result of any other type throws ClassCastException before the owner is touched.
        AdResponse response = (AdResponse) result;
        ResponseOwner responseOwner = owner;
        ResponseOwner.prepare(responseOwner);
        ResponseOwner.handle(responseOwner, response);
        Logger2.log("hxsTS1PgJe7SvMvbIVXAleqYGWt1TgQOogRt9pTwP9Y");
    }
}
