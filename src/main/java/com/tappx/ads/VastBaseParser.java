/*
 * The shared base of the VAST parsers. Its static helpers copy a Linear creative's settings and
 * trackers, and an element's verification scripts, onto a VastAd. They also turn companion
 * trackers with time offsets into TimeTrigger entries. The instance methods score sizes with the
 * display density and ScreenInfo, and takeCreative picks the companion whose shape and area come
 * closest to the screen for one orientation.
 */
package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * What the VAST parsers share: moving a creative's data onto a {@link VastAd}, and picking the
 * companions and media that suit the screen.
 */
public abstract class VastBaseParser {
    protected final Context context;
    protected final ScreenInfo screenInfo;

    protected VastBaseParser(Context context, ScreenInfo screenInfo) {
        this.context = context;
        this.screenInfo = screenInfo;
    }

    /**
     * Turns each event into a PercentTrigger at the same fraction; for example, every
     * firstQuartile URL gets 0.25.
     */
    private static List triggers(List events, float fraction) {
        List list = new ArrayList();
        for (Object event : events) {
            list.add(new PercentTrigger(((TrackingEvent2) event).getUrl(), fraction));
        }
        return list;
    }

    /**
     * Copies a linear creative's skip offset, duration, click-through, icon and trackers. Each
     * tracker lands in the list the player fires for that moment: start and progress by time,
     * quartiles and complete by share, the others on their events.
     */
    public static void mergeCreative(VastCreative creative, VastAd ad) {
        // The skip offset is copied as it is, even when null. Duration is copied only when
        // positive, since getDuration gives -1 when it is missing, and the click-through only when
        // non-empty, so in those cases the ad keeps its earlier values.
        ad.setSkipOffset(creative.getSkipOffset());
        int duration = creative.getDuration();
        if (duration > 0) {
            ad.setDuration(duration);
        }
        if (!TextUtils.isEmpty(creative.getClickThrough())) {
            ad.setClickThrough(creative.getClickThrough());
        }
        ad.addPercentEvents(creative.getClickTrackings());
        List timeEvents = new ArrayList();
        // Start trackers become time triggers at offset 0 ms.
        for (Object event : creative.getTrackingEvents("start")) {
            timeEvents.add(new TimeTrigger(((TrackingEvent2) event).getUrl(), 0));
        }
        List percentEvents = new ArrayList();
        percentEvents.addAll(triggers(creative.getTrackingEvents("firstQuartile"), 0.25f));
        percentEvents.addAll(triggers(creative.getTrackingEvents("midpoint"), 0.5f));
        percentEvents.addAll(triggers(creative.getTrackingEvents("thirdQuartile"), 0.75f));
        percentEvents.addAll(triggers(creative.getTrackingEvents("complete"), 1f));
        for (Object item : creative.getProgressNodes()) {
            Node node = (Node) item;
            String url = XmlUtils.getTextContent(node);
            String offset = XmlUtils.getAttribute(node, "offset");
            // A progress tracker without text or without an offset is skipped, and one whose
            // offset fits neither pattern is dropped too.
            if (TextUtils.isEmpty(url) || offset == null) {
                continue;
            }
            if (StreamReader2.isTimeOffset(offset)) {
                timeEvents.add(new TimeTrigger(url, StreamReader2.parseTimeOffset(offset)));
            } else if (StreamReader2.isPercentOffset(offset)) {
                // A percent offset such as " 12.5% " is trimmed, loses its % sign and is divided
                // by 100, which gives 0.125.
                percentEvents.add(new PercentTrigger(url, Float.parseFloat(offset.trim().replace("%", "")) / 100f));
            }
        }
        // The time triggers and the percent triggers, including quartiles and complete, are handed
        // over as two lists. The other events go over as found, with the close trackers combining
        // closeLinear and close.
        ad.addTimeEvents(timeEvents);
        ad.addSkipEvents(percentEvents);
        ad.addErrorEvents(creative.getTrackingEvents("skip"));
        ad.addClickEvents(creative.getTrackingEvents("closeLinear", "close"));
        ad.addResumeEvents(creative.getTrackingEvents("pause"));
        ad.addCompleteEvents(creative.getTrackingEvents("resume"));
        ad.addMuteEvents(creative.getTrackingEvents("mute"));
        ad.addStartEvents(creative.getTrackingEvents("unmute"));
        VastIcon icon = creative.getIcon();
        // The icon is set only when the ad has no companion slot yet, so an existing slot is never
        // replaced.
        if (icon != null && ad.getCompanionAdSlot() == null) {
            ad.setCompanionAdSlot(icon);
        }
    }

    /**
     * Copies the element's verification scripts, which measure the video.
     */
    public static void mergeElement(VastAdNode node, VastAd ad) {
        ad.addViewableEvents(node.getVerifications());
    }

    /**
     * Companion trackers that carry an offset are sent by time like progress trackers.
     */
    public static List collectTimeEvents(List companionTrackings) {
        List list = new ArrayList();
        for (Object item : companionTrackings) {
            Node trackingEvents = XmlUtils.selectFirstChild(((VastCompanionTracking) item).node, "TrackingEvents");
            List nodes = XmlUtils.selectChildren(trackingEvents, "Tracking");
            if (nodes == null) {
                continue;
            }
            for (Object tracking : nodes) {
                String offset = XmlUtils.getAttribute((Node) tracking, "offset");
                String url = XmlUtils.getTextContent((Node) tracking);
                // Only time offsets count here; companion trackers with a percent offset or no
                // offset are ignored.
                if (StreamReader2.isTimeOffset(offset) && !TextUtils.isEmpty(url)) {
                    list.add(new TimeTrigger(url, StreamReader2.parseTimeOffset(offset)));
                }
            }
        }
        return list;
    }

    /**
     * Lower is better: how far a size is from the screen's shape and area.
     */
    public double scoreDimensions(int width, int height) {
        // The ratio is the long side over the short side, so 480x320 and 320x480 both give 1.5.
        double ratio = (double) Math.max(width, height) / Math.min(width, height);
        float density = context.getResources().getDisplayMetrics().density;
        // Dividing each side by the density gives the area in density-independent units; at
        // density 2, a 640x960 size gives 320*480 = 153600.
        double area = (width / density) * (height / density);
        // Both terms are relative differences, so a size that exactly matches the screen scores 0;
        // with no known screen area, only the shape counts.
        double ratioScore = Math.abs(ratio - screenInfo.getAspectRatio()) / screenInfo.getAspectRatio();
        double areaScore = screenInfo.getArea() <= 0 ? 0 : Math.abs(area - screenInfo.getArea()) / screenInfo.getArea();
        return ratioScore + areaScore;
    }

    /**
     * Best companion for one orientation: kind 1 wants a landscape one, kind 2 a portrait one;
     * when {@code remove} is set, the one taken leaves the list.
     */
    public Companion takeCreative(List companions, int kind, boolean remove) {
        VastCompanionTracking best = null;
        Companion bestCompanion = null;
        double bestScore = Double.POSITIVE_INFINITY;
        for (Object item : companions) {
            VastCompanionTracking tracking = (VastCompanionTracking) item;
            Companion companion = Companion.from(tracking);
            if (companion == null) {
                continue;
            }
            // A square counts as landscape, and any kind other than 1 is treated as portrait.
            boolean landscape = companion.getWidth() >= companion.getHeight();
            if ((kind == 1) != landscape) {
                continue;
            }
            double score = scoreDimensions(companion.getWidth(), companion.getHeight());
            // The strict comparison keeps the first of several equally scored companions.
            if (score < bestScore) {
                bestScore = score;
                best = tracking;
                bestCompanion = companion;
            }
        }
        if (remove) {
            if (best != null) {
                // Taking the best one out lets the next call on the same list return the next best
                // one.
                companions.remove(best);
            } else if (!companions.isEmpty()) {
                // Nothing of this kind: the rest cannot be used for it either.
                companions.clear();
            }
        }
        return bestCompanion;
    }

    public Companion createCreative(List companions, int kind, boolean remove) {
        // A copy is passed, so the caller's list is never changed, whatever remove says.
        return takeCreative(new ArrayList(companions), kind, remove);
    }
}
