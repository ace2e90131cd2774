/*
 * Delivers a finished response to its request, then runs an optional follow-up Runnable.
 */
package com.tappx.ads;

public final class ResponseDeliveryTask implements Runnable {
    public final Request request;
    public final Response response;
    public final Runnable callback;

    public ResponseDeliveryTask(Request request, Response response, Runnable callback) {
        this.request = request;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Request i = this.request;
        // A request canceled before delivery gets neither result nor error, and the follow-up is
        // not run.
        if (i.isCanceled()) {
            i.finish("canceled-at-delivery");
            return;
        }
        Response response = this.response;
        if (response.isSuccess()) {
            // A successful response delivers its result; any other response delivers its error
            // instead.
            i.deliverResponse(response.result);
        } else {
            i.deliverError(response.error);
        }
        // An intermediate response only marks the request and leaves it unfinished; any other
        // response finishes it with "done".
        if (response.intermediate) {
            i.addMarker("intermediate-response");
        } else {
            i.finish("done");
        }
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
