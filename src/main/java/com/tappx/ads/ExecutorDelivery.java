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
        this.executor = new HandlerTasks.HandlerExecutor(handler, 1);
    }

    @Override
    public void postResponse(RequestItem request, DeliveryResponse response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(RequestItem request, DeliveryResponse response, Runnable runnable) {
        request.markDelivered();
        request.addMarker("post-response");
        executor.execute(new ResponseDeliveryTask(request, response, runnable));
    }

    @Override
    public void postError(RequestItem request, BaseException baseException) {
        request.addMarker("post-error");
        DeliveryResponse error = DeliveryResponse.error(baseException);
        executor.execute(new ResponseDeliveryTask(request, error, null));
    }
}
