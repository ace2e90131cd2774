/*
 * Thin wrapper that passes each tracking request unchanged to the queue it was built with.
 */
package com.tappx.ads;

/**
 * Hands tracking requests to the SDK's request queue.
 */
public class BehavioralStatsReport {
    private final RequestQueue queue;

    public BehavioralStatsReport(RequestQueue queue) {
        this.queue = queue;
    }

    public void submit(Request request) {
        queue.add(request);
    }
}
