/*
 * Carries an event id, a payload and two ints, and acts both as a listener-set event and as a
 * window-insets callback. invoke hands the payload, index and flags to one of several analytics
 * collector methods chosen by eventId, passing the listener through. onApplyWindowInsets instead
 * treats the payload as margin layout params and uses index and flags as extra left and right
 * margins.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class AnalyticsEvent implements OnApplyWindowInsetsListener, ListenerSet.Event,
        com.google.android.exoplayer2.util.ListenerSet.Event, of1, io.bidmachine.media3.common.util.ListenerSet.Event {

    public final int eventId;
    public final Object payload;
    public final int index;
    public final int flags;

    public AnalyticsEvent(int index, int flags, int eventId, Object payload) {
        this.eventId = eventId;
        this.payload = payload;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public void invoke(Object listener) {
        // Ids 1, 2 and 3 pick specific collectors; any other id, including 0, falls to the default
        // branch, so the payload and listener must match that branch's types or the casts throw.
        switch (eventId) {
            case 1:
                DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) payload, index, flags, (AnalyticsListener) listener);
                break;
            case 2:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.K((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) payload, index, flags, (com.google.android.exoplayer2.analytics.AnalyticsListener) listener);
                break;
            case 3:
                wb0.a((qd_2)payload, index, flags, (sd_2) listener);
                break;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.l((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) payload, index, flags, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Example: a system left inset of 24 with index 8 gives a left margin of 32; the insets
        // are returned unchanged.
        int left = insets.getSystemWindowInsetLeft() + index;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) payload;
        params.leftMargin = left;
        params.rightMargin = insets.getSystemWindowInsetRight() + flags;
        return insets;
    }
}
