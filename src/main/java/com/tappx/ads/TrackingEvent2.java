/*
 * Serializable tracking record pairing an EventType with a URL, plus a one-way fired flag, an
 * urgent flag and an arbitrary payload. The payload is transient, so it is null after
 * deserialization, while the other fields survive.
 */
package com.tappx.ads;

import java.io.Serializable;

public class TrackingEvent2 implements Serializable {

    public enum EventType {
        TRACKING_URL,
        VIDEO_EVENT
    }

    private boolean fired;
    private transient Object payload;
    private final EventType type;
    private final String url;
    private boolean urgent;

    public TrackingEvent2(String url) {
        // URL-only constructors default to TRACKING_URL and to not urgent.
        this(EventType.TRACKING_URL, url);
    }

    public TrackingEvent2(String url, boolean urgent) {
        this(url);
        this.urgent = urgent;
    }

    public TrackingEvent2(EventType type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public EventType getType() {
        return this.type;
    }

    public Object getPayload() {
        return this.payload;
    }

    public boolean isUrgent() {
        return this.urgent;
    }

    public boolean isFired() {
        return this.fired;
    }

    public void markFired() {
        this.fired = true;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
