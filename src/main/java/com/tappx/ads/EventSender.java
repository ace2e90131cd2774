package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracking and event reporting system responsible for managing the delivery of behavioral metrics and ad lifecycle events.
 * <p>
 * Requests are handed over to the queue {@link BehavioralStatsReport}.
 */
public class EventSender {

    public final BehavioralStatsReport queue;

    /**
     * Constructs an EventSender with the specified BehavioralStatsReport.
     *
     * @param queue The BehavioralStatsReport instance
     */
    public EventSender(BehavioralStatsReport queue) {
        this.queue = queue;
    }

    /**
     * Retrieves an instance of EventSender from the provided context.
     * It gets the singleton instance from {@link ServiceRegistry#getEventSender()}
     *
     * @param context The context instance
     * @return An instance of EventSender
     */
    private static EventSender getSender(Context context) {
        ServiceLocator2 factory = ServiceLocator2.getInstance(context);
        return factory.getEventSender();
    }

    /**
     * Static method for sending tracking events.
     *
     * @param trackingUrls List of tracking URLs
     * @param error        The error code, if any
     * @param time         The current playback time
     * @param params       The target tracking parameters
     * @param context      The context instance
     */
    public static void send(List trackingUrls, ErrorCode error, Integer time, String params, Context context) {
        // Always goes through the registry's shared sender, not a sender built by the caller.
        EventSender dispatcher = getSender(context);
        dispatcher.enqueue(trackingUrls, error, time, params);
    }

    /**
     * Sends all tracking URLs.
     *
     * @param urls List of tracking URLs
     */
    public void sendAll(Iterable urls) {
        sendAll(urls, null);
    }

    /**
     * Sends all tracking URLs, skipping empty ones.
     *
     * @param urls     List of tracking URLs
     * @param callback Not used
     */
    public void sendAll(Iterable urls, Callback callback) {
        // A null list sends nothing and does not throw.
        if (urls != null) {
            Iterator iterator = urls.iterator();
            while(iterator.hasNext()) {
                String url = (String)iterator.next();
                // Null and empty entries are skipped, so no request is submitted for a blank URL.
                if (!TextUtils.isEmpty(url)) {
                    // The answer is not read; errors are dropped.
                    UrlRequest request = new UrlRequest(url, null, new NoOpListener());
                    queue.submit(request);
                }
            }
        }
    }

    /**
     * Enqueues tracking events.
     *
     * @param trackingUrls List of tracking URLs
     * @param error        The error code, if any
     * @param time         The current playback time
     * @param params       The target tracking parameters
     */
    public void enqueue(List trackingUrls, ErrorCode error, Integer time, String params) {
        // A null trackingUrls list throws here, unlike sendAll, which accepts null.
        List urls = new ArrayList(trackingUrls.size());
        Iterator iterator = trackingUrls.iterator();

        // The nested loops act as one pass over the events, skipping null entries; the method
        // returns only once the iterator is exhausted.
        while(true) {
            while(true) {
                TrackingEvent2 event;
                do {
                    if (!iterator.hasNext()) {
                        // Macros are filled in only after every URL has been collected, so all
                        // URLs from one call share the same error code, playhead and asset URI.
                        Iterable preparedUrls = (new MacroUrlBuilder(urls)).setErrorCode(error).setPlayhead(time).setAssetUri(params).build();
                        sendAll(preparedUrls);
                        return;
                    }

                    event = (TrackingEvent2)iterator.next();
                } while(event == null);

                // An event is sent once unless it is marked urgent; urgent events are sent on
                // every call. Marking happens here, before the request goes out, so an event
                // counts as fired even if delivery later fails.
                if (!event.isFired() || event.isUrgent()) {
                    urls.add(event.getUrl());
                    event.markFired();
                }
            }
        }
    }

    /**
     * Marker interface for send listeners.
     */
    public interface Callback {

    }

}
