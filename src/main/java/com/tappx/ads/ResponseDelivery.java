/*
 * Three delivery paths for a request: a response, a response with an extra Runnable, or an error.
 */
package com.tappx.ads;

/**
 * Hands parsed responses and errors back to the requests' listeners.
 */
public interface ResponseDelivery {
    void postResponse(Request request, Response response);

    void postResponse(Request request, Response response, Runnable runnable);

    void postError(Request request, AdException3 error);
}
