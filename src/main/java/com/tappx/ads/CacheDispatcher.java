/*
 * Background worker thread that takes requests from the cache queue. It drops cancelled requests,
 * sends misses and expired entries on to the network queue, and answers hits from the stored data
 * without any network call. quit stops the loop by setting a flag and interrupting the blocking
 * take.
 */
package com.tappx.ads;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * Thread that answers cacheable requests from the cache and passes the rest to the network queue.
 */
public class CacheDispatcher extends Thread {
    private final BlockingQueue cacheQueue;
    private final BlockingQueue networkQueue;
    private final ResponseCache cache;
    private final ResponseDelivery delivery;
    /**
     * Volatile because quit writes it from another thread and the loop reads it after an
     * interrupt.
     */
    private volatile boolean quit;

    public CacheDispatcher(BlockingQueue cacheQueue, BlockingQueue networkQueue, ResponseCache cache, ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    public void quit() {
        quit = true;
        // The interrupt wakes the thread if it is blocked in take; the flag tells the loop that
        // this interrupt means stop.
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request request;
            try {
                request = (Request) cacheQueue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                // An interrupt without quit is ignored, and the loop keeps serving.
                continue;
            }
            if (request.isCanceled()) {
                // A cancelled request is finished here with a reason tag and is never sent to the
                // network.
                request.finish("cache-discard-canceled");
                continue;
            }
            ResponseCache.CacheEntry entry = cache.getEntry(request.getCacheKey());
            // A missing or expired entry goes to the network.
            if (entry == null || entry.isExpired()) {
                networkQueue.add(request);
                continue;
            }
            // A cache hit is parsed as if the network had answered 200 with the stored body and
            // headers, so parsing is the same as for a live reply.
            Response response = request.parseNetworkResponse(new NetworkRequest2(200, entry.data, entry.headers));
            delivery.postResponse(request, response);
        }
    }
}
