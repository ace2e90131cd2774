/*
 * Ties a VAST video to an OMID measurement session. createAdSession builds the session from the
 * ad's verification script URLs and keeps its MediaEvents. The playback methods forward to those
 * events only once the session exists and the tracker reports ready. The start, impression and
 * stop lifecycle comes from OmidAdTracker. This class adds the video start with its duration and
 * volume, quartile and skip events, clicks, pause and volume changes. setDurationSeconds should be
 * called before start, because start reports whatever value is held.
 */
package com.tappx.ads;

import android.view.View;

import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.AdSessionConfiguration;
import com.iab.omid.library.tappx.adsession.AdSessionContext;
import com.iab.omid.library.tappx.adsession.CreativeType;
import com.iab.omid.library.tappx.adsession.ImpressionType;
import com.iab.omid.library.tappx.adsession.Owner;
import com.iab.omid.library.tappx.adsession.VerificationScriptResource;
import com.iab.omid.library.tappx.adsession.media.InteractionType;
import com.iab.omid.library.tappx.adsession.media.MediaEvents;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Measurement session of a VAST video, verified by the ad's verification script URLs.
 */
public class VideoDataSource extends OmidAdTracker implements VideoPlayer {
    /**
     * Read once, when the session is created.
     */
    private final List verificationUrls;
    /**
     * Null until createAdSession runs, which keeps every event method a no-op before then.
     */
    private MediaEvents mediaEvents;
    /**
     * Last known player volume, full by default, kept even when it cannot be sent so start can
     * report it.
     */
    private float volume = 1f;
    /**
     * Zero unless set, and zero is then what start reports.
     */
    private float durationSeconds;

    public VideoDataSource(ServiceLocator adContext, View videoView, List verificationUrls) {
        super(adContext, videoView);
        this.verificationUrls = verificationUrls;
    }

    public void setDurationSeconds(float durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    @Override
    public AdSession createAdSession() {
        List resources = new ArrayList();
        for (Object item : verificationUrls) {
            // A TrackingEvent2 gives its URL; any other item uses its string form.
            String url = item instanceof TrackingEvent2 ? ((TrackingEvent2) item).getUrl() : String.valueOf(item);
            try {
                resources.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL(url)));
            } catch (Exception ignored) {
                // A malformed URL is left out of the verification.
            }
        }
        // Video creative, impression counted when rendering begins, both impressions and media
        // events owned by the native side, and verification scripts not isolated (the last
        // argument).
        AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
        AdSession session = AdSession.createAdSession(configuration,
                AdSessionContext.createNativeAdSessionContext(adContext.getPartner(), "", resources, null, ""));
        // OMID needs media events created from the session before it starts, which is why they are
        // made here.
        mediaEvents = MediaEvents.createMediaEvents(session);
        return session;
    }

    /**
     * Video sessions report their start with the video's properties.
     */
    @Override
    public void start() {
        // Starting the session on demand lets a first start() on a fresh tracker still reach the
        // media start event.
        if (!sessionInitialized) {
            startSession();
        }
        transition(AdState.STARTED_VIDEO);
        if (mediaEvents != null && isReady()) {
            // Reports the held duration in seconds and the current volume.
            mediaEvents.start(durationSeconds, volume);
        }
    }

    @Override
    public void setVolume(float volume) {
        // Stored first, so a change made before the session is ready still shows in the later
        // start event.
        this.volume = volume;
        if (mediaEvents != null && isReady()) {
            mediaEvents.volumeChange(volume);
        }
    }

    /**
     * Playback events while the session runs; the others are dropped.
     */
    @Override
    public void setEventListener(TrackingEvent event) {
        if (mediaEvents == null || !isReady()) {
            return;
        }
        // Only playback milestones, skip and click map to media events; every other event falls
        // through to default.
        switch (event) {
            case FIRST_QUARTILE:
                mediaEvents.firstQuartile();
                break;
            case MIDPOINT:
                mediaEvents.midpoint();
                break;
            case THIRD_QUARTILE:
                mediaEvents.thirdQuartile();
                break;
            case COMPLETE:
                mediaEvents.complete();
                break;
            case SKIPPED:
                mediaEvents.skipped();
                break;
            case AD_CLICK:
                mediaEvents.adUserInteraction(InteractionType.CLICK);
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (mediaEvents != null && isReady()) {
            // Pause is reported only while the session runs, like the other events.
            mediaEvents.pause();
        }
    }
}
