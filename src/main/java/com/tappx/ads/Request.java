/*
 * Base of every HTTP call on the queue. Subclasses supply the URL, method, headers, body and
 * parsing, while the base keeps the queue order, cache flag, cancel and delivered flags, retry
 * settings and a tag. NetworkDispatcher reads isCanceled, shouldCache and getCacheKey and calls
 * parseNetworkResponse. Results reach the two listeners through deliverResponse and deliverError,
 * and both skip a null listener.
 */
package com.tappx.ads;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP call handled by the {@link RequestQueue}: subclasses give the URL, method, headers and
 * body, and turn the raw {@link NetworkRequest2} into a {@link Response}.
 */
public abstract class Request implements Comparable<Request> {

    public enum HttpMethod {
        GET,
        POST
    }

    private final Response.ResponseListener listener;
    private final Response.ErrorListener errorListener;
    private RequestQueue requestQueue;
    /**
     * Boxed so that an unsequenced request can be told apart; compareTo counts null as 0.
     */
    private Integer sequence;
    /**
     * On by default. NetworkDispatcher stores an answer only when it also parsed as a success.
     */
    private boolean shouldCache = true;
    private boolean canceled;
    private boolean delivered;
    /**
     * Timeout in ms, retries and backoff multiplier, in that order (10 s, one retry by default).
     */
    private PlaybackConfig retryPolicy = new PlaybackConfig(10000, 1, 1f);
    private Object tag;

    public Request(Response.ResponseListener listener, Response.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public abstract String getUrl();

    public abstract HttpMethod getMethod();

    public abstract Map getHeaders();

    public abstract byte[] getBody();

    public abstract Response parseNetworkResponse(NetworkRequest2 networkResponse);

    /**
     * An immutable empty map unless a subclass overrides it.
     */
    public Map getDefaultHeaders() {
        return Collections.emptyMap();
    }

    /**
     * The method is part of the key, so a GET and a POST to the same URL get separate cache
     * entries, such as "GET:" plus the URL.
     */
    public String getCacheKey() {
        return getMethod() + ":" + getUrl();
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public void deliverResponse(Object result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void deliverError(AdException3 error) {
        if (errorListener != null) {
            errorListener.onEvent(error);
        }
    }

    public void setRequestQueue(RequestQueue queue) {
        this.requestQueue = queue;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public void setRetryPolicy(PlaybackConfig retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public PlaybackConfig getRetryPolicy() {
        return retryPolicy;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void addMarker(String marker) {
    }

    public void cancel() {
        // Only sets the flag. NetworkDispatcher checks it once, before the network call, so a
        // request already past that check keeps running.
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void markDelivered() {
        delivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return delivered;
    }

    /**
     * Without a queue set through setRequestQueue, finishing does nothing.
     */
    public void finish(String marker) {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    /**
     * Requests run in the order they were added.
     */
    @Override
    public int compareTo(Request other) {
        // For example, sequences 3 and 7 give -4, so the request with 3 runs first; requests
        // without a sequence count as 0.
        int left = sequence == null ? 0 : sequence;
        int right = other.sequence == null ? 0 : other.sequence;
        return left - right;
    }
}
