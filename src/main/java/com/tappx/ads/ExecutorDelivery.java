/*
 * Hands request results back on a Handler's thread. Each success or error is wrapped in a
 * ResponseDeliveryTask and posted to the handler.
 */
package com.tappx.ads;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDelivery implements ResponseDelivery {

    /**
     * Used for posting responses.
     */
    private final Executor executor;

    /**
     * Creates a new response delivery interface.
     *
     * @param handler {@link Handler} to post responses on
     */
    public ExecutorDelivery(Handler handler) {
        // Make an Executor that just wraps the handler.
        this.executor = handler::post;
    }

    @Override
    public void postResponse(Request request, Response response) {
        // This overload posts with no follow-up runnable.
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(Request request, Response response, Runnable runnable) {
        // The request is marked delivered before the task is queued, so the mark is already set
        // when the task runs.
        request.markDelivered();
        request.addMarker("post-response");
        executor.execute(new ResponseDeliveryTask(request, response, runnable));
    }

    @Override
    public void postError(Request request, AdException3 baseException) {
        // Errors are not marked delivered. The exception is wrapped in an error Response and
        // posted with no follow-up runnable.
        request.addMarker("post-error");
        Response error = Response.error(baseException);
        executor.execute(new ResponseDeliveryTask(request, error, null));
    }
}
