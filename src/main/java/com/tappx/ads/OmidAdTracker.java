/*
 * Drives an Open Measurement ad session for one ad view through a small state machine: start,
 * impression and stop calls become transition requests, and each transition fires its session
 * event only when the current state allows it. The session is built on the first start by the
 * subclass's createAdSession, and friendly obstructions added before then are queued and handed to
 * the session once it exists. State advances only while the Omid library reports it is active.
 */
package com.tappx.ads;

import android.util.Pair;
import android.view.View;

import com.iab.omid.library.tappx.Omid;
import com.iab.omid.library.tappx.adsession.AdEvents;
import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.tappx.adsession.media.Position;
import com.iab.omid.library.tappx.adsession.media.VastProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class OmidAdTracker implements VideoMediaListener {

    private AdSession adSession;
    private boolean impressionSent;

    protected AdEvents adEvents;
    protected boolean ready;

    private final View adView;

    /**
     * Obstructions waiting for a session, as (view, FriendlyObstructionType) pairs; emptied after
     * each flush.
     */
    private final List pendingObstructions = new ArrayList<>();

    protected final ServiceLocator adContext;

    protected boolean sessionInitialized = false;

    private AdState state = AdState.INITIALIZED;

    public OmidAdTracker(ServiceLocator adContext, View adView) {
        this.adContext = adContext;
        this.adView = adView;
    }

    @Override
    public void stop() {
        transition(AdState.STOPPED);
    }

    @Override
    public void start() {
        // The session is created once; later start calls reuse it.
        if (!sessionInitialized) {
            startSession();
        }

        transition(AdState.STARTED);
    }

    @Override
    public void impression() {
        transition(AdState.IMPRESSED);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public final void flushObstructions() {
        Iterator iterator = pendingObstructions.iterator();

        while (iterator.hasNext()) {
            Pair obstruction = (Pair) iterator.next();
            FriendlyObstructionPurpose purpose;
            switch ((FriendlyObstructionType) obstruction.second) {
                case CLOSE_BUTTON:
                    purpose = FriendlyObstructionPurpose.CLOSE_AD;
                    break;
                case NOT_VISIBLE:
                    purpose = FriendlyObstructionPurpose.NOT_VISIBLE;
                    break;
                case VIDEO_CONTROLS:
                    purpose = FriendlyObstructionPurpose.VIDEO_CONTROLS;
                    break;
                // Any other FriendlyObstructionType value is reported as OTHER.
                default:
                    purpose = FriendlyObstructionPurpose.OTHER;
                    break;
            }
            // Needs adSession to exist, which holds because flushes happen only from startSession
            // or after sessionInitialized is set.
            adSession.addFriendlyObstruction((View) obstruction.first, purpose, " ");
        }

        // Clearing after the loop keeps a later flush from registering the same views a second
        // time.
        pendingObstructions.clear();
    }

    public void startSession() {
        // Set before the session is built; addObstruction reads this flag to decide whether to
        // flush at once.
        sessionInitialized = true;

        adSession = createAdSession();
        adEvents = AdEvents.createAdEvents(adSession);
        adSession.registerAdView(adView);

        flushObstructions();
    }

    @Override
    public void addObstruction(View obstruction, FriendlyObstructionType purpose) {
        // Before the session exists the pair just waits in the queue; afterwards the queue is
        // flushed immediately, which at that point holds only this pair.
        pendingObstructions.add(new Pair(obstruction, purpose));

        if (sessionInitialized) {
            flushObstructions();
        }
    }

    /**
     * Returns whether the current state is within the given passed states.
     */
    public final boolean isInState(AdState... states) {
        for (AdState state : states) {
            if (state == this.state) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the media state to the passed state.
     * Performs the necessary state transitions to prepare the media state for use.
     */

    public void transition(AdState newState) {
        // When Omid is inactive the request is dropped and the state stays as it was.
        if (!Omid.isActive()) {
            return;
        }

        switch (newState) {
            case STARTED:
                // Starting is allowed only from INITIALIZED, so a second start, or one after stop,
                // is ignored.
                if (!isInState(AdState.INITIALIZED)) {
                    return;
                }

                adSession.start();
                adEvents.loaded();
                setReady(true);
                break;

            case STARTED_VIDEO:
                if (!isInState(AdState.INITIALIZED)) {
                    return;
                }

                adSession.start();
                final VastProperties vastProp = VastProperties.createVastPropertiesForNonSkippableMedia(Boolean.valueOf(true), Position.STANDALONE);
                adEvents.loaded(vastProp);
                setReady(true);
                break;

            case IMPRESSED:
                // The impression is sent at most once, and only after a plain or video start.
                if (impressionSent
                        || !isInState(AdState.STARTED, AdState.STARTED_VIDEO)) {
                    return;
                }
                adEvents.impressionOccurred();
                impressionSent = true;
                break;

            case STOPPED:
                // Stopping before any start, or a second time, does nothing; otherwise the session
                // is finished and the tracker reports not ready.
                if (isInState(AdState.INITIALIZED, AdState.STOPPED)) {
                    return;
                }
                adSession.finish();
                setReady(false);
                break;
        }

        // Reached only when no case returned early; a state not named in the switch is stored
        // without any session event.
        state = newState;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public abstract AdSession createAdSession();
}
