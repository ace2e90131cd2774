/*
 * Holds one serializable tracking entry and, when tracked, sends its resolved URL through a
 * TrackingSession.
 */
package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public final class TrackingRequest implements Serializable {

    public final int count;
    public final int type;

    /**
     * Transient, so it is null after deserialization, and track creates a new one in that case.
     */
    public transient TrackingSession session;
    public final int limit;
    public final Integer priority;
    public final MacroResolver policy;
    public final List urls;
    public final String token;
    public final List events;

    public TrackingRequest(int type, int count, Integer limit, Integer priority, MacroResolver policy, List urls, String token, List events) {
        this.session = new TrackingSession();
        this.type = type;
        this.count = count;
        // A null limit is stored as 0.
        this.limit = limit == null ? 0 : limit;
        this.priority = priority;
        this.policy = policy;
        this.urls = urls;
        this.token = token;
        this.events = events;
    }

    public final void track(Context context, String option) {
        // The token is resolved with the caller's option, and an empty or null result sends
        // nothing.
        String result = policy.resolve(token, option);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (session == null) {
            session = new TrackingSession();
        }
        session.send(context, result);
    }
}
