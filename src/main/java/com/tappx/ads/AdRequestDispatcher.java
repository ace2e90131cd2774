/*
 * Queues ad requests and manages their timeouts. load rejects any URL that does not start with
 * "http" by reporting a PARSE_ERROR to the request's error listener. Any other request is wrapped
 * in a WaterfallRequest and added to the RequestQueue. Timeouts are tasks posted on the
 * scheduler's handler and remembered per request in its pending map, so cancelTimeout can find and
 * remove them again.
 */
package com.tappx.ads;

import android.content.Context;

public final class AdRequestDispatcher implements ConfigStore {

    private final TimeoutScheduler scheduler;
    private final RequestQueue queue;

    /**
     * Creates a dispatcher backed by the request queue obtained for the context.
     */
    public AdRequestDispatcher(Context context) {
        this(AdManagerFactory.create(context), new TimeoutScheduler());
    }

    private boolean isHttpUrl(String url) {
        // The prefix test accepts both http and https URLs, and a null URL counts as not HTTP.
        return url != null && url.startsWith("http");
    }

    @Override
    public void load(Request request) {
        if (!this.isHttpUrl(request.getUrl())) {
            Response.ErrorListener errorListener = request.getErrorListener();
            if (errorListener != null) {
                errorListener.onError(new AdException3(AdException3.ErrorType.PARSE_ERROR));
            }

            return;
        }

        RequestItem waterfall = new WaterfallRequest(request);
        waterfall.setOriginalRequest(request);
        this.queue.add(waterfall);
    }

    public AdRequestDispatcher(final RequestQueue queue, TimeoutScheduler scheduler) {
        this.scheduler = scheduler;
        this.queue = queue;
        // Links the scheduler back to this dispatcher as its store. Building a second dispatcher
        // with the same scheduler replaces that link.
        this.scheduler.store = this;
    }

    @Override
    public void scheduleTimeout(Request request, int millis) {
        TimeoutScheduler scheduler = this.scheduler;

        TaskRunners.FetchUserAgentTask task = new TaskRunners.FetchUserAgentTask(12, scheduler, request);
        // The task is registered in pending before it is posted, so cancelTimeout can find it even
        // if it is cancelled right away.
        scheduler.pending.put(request, task);
        scheduler.handler.postDelayed(task, millis);
    }

    @Override
    public void cancelTimeout(Request request) {
        TimeoutScheduler scheduler = this.scheduler;

        Runnable runnable = (Runnable) scheduler.pending.remove(request);
        // If the request has no pending timeout, the request itself is cancelled in the queue. If
        // it has one, only the timeout task is removed.
        if (runnable == null) {
            queue.cancelAll(request);
            return;
        }

        scheduler.handler.removeCallbacks(runnable);
    }

}
