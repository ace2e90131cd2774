/*
 * Keeps at most one deferred action, plus tracker extensions, until release. release sends the
 * extensions' filled URLs as tracking events through the attached activity, notifies listeners,
 * then runs the deferred action.
 */
package com.tappx.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back what the user asks for while a video may not be left yet (one action at a time),
 * and runs it once the video releases; the stage trackers queued meanwhile are sent then too.
 */
public class FocusManager {

    public interface Listener {
        void onReleased();
    }

    private final List listeners = new ArrayList();
    private final List extensions = new ArrayList();
    private Activity activity;
    private Runnable pending;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isIdle() {
        return pending == null;
    }

    /**
     * Holds the action when nothing else waits; false when one already does.
     */
    public boolean runWhenIdle(Runnable action) {
        // A second request while one waits is refused, not queued and not swapped in.
        if (pending != null) {
            return false;
        }
        pending = action;
        return true;
    }

    public void addExtension(Extension extension) {
        extensions.add(extension);
    }

    public void release() {
        Runnable action = pending;
        // Cleared before anything runs, so the action or a listener may register a new one.
        pending = null;
        for (Object extension : extensions) {
            List urls = new ArrayList();
            for (Object url : ((Extension) extension).getUrls()) {
                urls.add(new TrackingEvent2(String.valueOf(url)));
            }
            // Nothing is sent without an attached activity or with no filled URLs, yet the clear
            // below drops the extension anyway.
            if (activity != null && !urls.isEmpty()) {
                EventSender.send(urls, null, null, null, activity);
            }
        }
        extensions.clear();
        // Listeners hear the release before the held action runs, and they are never removed.
        for (Object listener : listeners) {
            ((Listener) listener).onReleased();
        }
        if (action != null) {
            action.run();
        }
    }
}
