/*
 * Wraps one request outcome as either a result or an AdException3, built only through success and
 * error. Listeners receive each side through its own interface.
 */
package com.tappx.ads;

/**
 * Parsed result of a request: either a result object or an error.
 */
public class Response {

    public interface ResponseListener {
        void onResult(Object result);
    }

    public interface ErrorListener {
        void onEvent(AdException3 error);
    }

    public final Object result;
    public final AdException3 error;
    /**
     * True for a cached answer that a network answer will follow.
     */
    public boolean intermediate;

    private Response(Object result, AdException3 error) {
        this.result = result;
        this.error = error;
    }

    public static Response success(Object result) {
        return new Response(result, null);
    }

    public static Response error(AdException3 error) {
        return new Response(null, error);
    }

    /**
     * A success whose result is null still counts, because only error is checked.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
