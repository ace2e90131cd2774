/*
 * Dispatches Request objects through a cache stage and a pool of network workers. add registers a
 * request, numbers it, and puts it on the cache queue when it should be cached or straight onto
 * the network queue otherwise. start2 launches one CacheDispatcher and threadPoolSize
 * NetworkDispatchers, which share these queues, the cache and the delivery. finish removes a
 * completed request from the tracked set, and cancelMatching and cancelAll cancel tracked requests
 * by filter or by tag.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    private CacheDispatcher cacheDispatcher;
    private final ResponseCache cache;
    private final Network2 network;
    private final NetworkDispatcher[] dispatchers;
    private final ResponseDelivery delivery;
    /**
     * Sequence numbers start at 1 because incrementAndGet increments before the first value is
     * returned.
     */
    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    /**
     * Tracked set of added requests not yet passed to finish; every access locks on the set
     * itself.
     */
    private final Set currentRequests = new HashSet();
    /**
     * PriorityBlockingQueue orders by natural ordering, so requests must be Comparable, and their
     * compareTo decides the take order.
     */
    private final PriorityBlockingQueue cacheQueue = new PriorityBlockingQueue();
    private final PriorityBlockingQueue networkQueue = new PriorityBlockingQueue();
    private final List waitingRequests = new ArrayList();
    private final List eventListeners = new ArrayList();

    public interface RequestFilter {
        boolean matches(Request requestItem);
    }

    public RequestQueue(ResponseCache cache, Network2 network) {
        this(cache, network, 4);
    }

    public RequestQueue(ResponseCache cache, Network2 network, int threadPoolSize) {
        // The default delivery is an ExecutorDelivery built on a Handler bound to the main looper.
        this(cache, network, threadPoolSize, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    public RequestQueue(ResponseCache cache, Network2 network, int threadPoolSize, ResponseDelivery delivery) {
        this.cache = cache;
        this.network = network;
        // The array is only sized here, and the dispatchers are created in start2; with the
        // two-argument constructor it holds 4 slots.
        this.dispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = delivery;
    }

    public int getSequenceNumber() {
        return this.sequenceGenerator.incrementAndGet();
    }

    public void start2() {
        // Stopping first quits any dispatchers from an earlier start before they are replaced in
        // the array.
        stop();
        this.cacheDispatcher = new CacheDispatcher(this.cacheQueue, this.networkQueue, this.cache, this.delivery);
        this.cacheDispatcher.start();
        for (int i = 0; i < this.dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(this.networkQueue, this.network, this.cache, this.delivery);
            this.dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    public void stop() {
        if (this.cacheDispatcher != null) {
            this.cacheDispatcher.quit();
        }
        // Slots stay null until start2 has run, hence the null check.
        for (NetworkDispatcher dispatcher : this.dispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    public void cancelMatching(RequestFilter filter) {
        synchronized (this.currentRequests) {
            for (Request request : (Set<Request>) this.currentRequests) {
                // Matching requests stay in the tracked set; only finish removes them.
                if (filter.matches(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll(Object tag) {
        // A null tag is rejected up front rather than passed to the filter.
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelMatching(new TagFilter(tag));
    }

    public void finish(Request request) {
        synchronized (this.currentRequests) {
            this.currentRequests.remove(request);
        }
        synchronized (this.waitingRequests) {
            Iterator it = this.waitingRequests.iterator();
            // Fails if any listener was registered.
            if (it.hasNext()) {
                ObjectChecks.check(it.next());
                throw null;
            }
        }
        sendFinished(request, 5);
    }

    public void sendFinished(Request request, int event) {
        synchronized (this.eventListeners) {
            Iterator it = this.eventListeners.iterator();
            // Fails if any listener was registered.
            if (it.hasNext()) {
                ObjectChecks.check(it.next());
                throw null;
            }
        }
    }

    public Request add(Request request) {
        request.setRequestQueue(this);
        synchronized (this.currentRequests) {
            this.currentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");
        sendFinished(request, 0);
        // Requests that opt out of caching bypass the cache dispatcher entirely.
        if (!request.shouldCache()) {
            this.networkQueue.add(request);
            return request;
        }
        this.cacheQueue.add(request);
        return request;
    }
}
