/*
 * Worker thread that takes Requests from a shared blocking queue and runs each through Network2.
 * The request parses the raw answer, a successful answer that may be cached goes into the
 * ResponseCache, and the outcome goes to ResponseDelivery. The loop runs until quit sets the flag
 * and interrupts the thread.
 */
package com.tappx.ads;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * Thread that runs requests on the network, stores cacheable answers and posts the results.
 */
public class NetworkDispatcher extends Thread {
    /**
     * Answers are kept in the cache for one minute.
     */
    private static final long CACHE_TTL = 60000L;
    private final BlockingQueue queue;
    private final Network2 network;
    private final ResponseCache cache;
    private final ResponseDelivery delivery;
    private volatile boolean quit;

    public NetworkDispatcher(BlockingQueue queue, Network2 network, ResponseCache cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    /**
     * The flag is set before the interrupt, so the interrupted take already sees quit as true and
     * the loop returns instead of waiting again.
     */
    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps network work from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request request;
            try {
                request = (Request) queue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit only resumes waiting on the queue.
                if (quit) {
                    return;
                }
                continue;
            }
            // A request cancelled while queued is finished with no network call and with nothing
            // delivered.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                continue;
            }
            try {
                NetworkRequest2 networkResponse = network.performRequest(request);
                Response response = request.parseNetworkResponse(networkResponse);
                if (request.shouldCache() && response.isSuccess()) {
                    ResponseCache.CacheEntry entry = new ResponseCache.CacheEntry();
                    entry.data = networkResponse.data;
                    entry.headers = networkResponse.headers;
                    // Both times are absolute: an answer stored at time t ms expires at t + 60000.
                    entry.ttl = entry.softTtl = System.currentTimeMillis() + CACHE_TTL;
                    cache.put(request.getCacheKey(), entry);
                }
                delivery.postResponse(request, response);
            } catch (AdException3 e) {
                delivery.postError(request, e);
            } catch (Exception e) {
                delivery.postError(request, new AdException3(AdException3.ErrorType.NETWORK_ERROR));
            }
        }
    }
}
