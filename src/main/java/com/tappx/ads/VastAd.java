/*
 * Serializable model of a parsed VAST ad holding tracking URL lists, creatives, the skip offset,
 * the click-through and playback state. Add and set methods fill it, and fire methods consume it;
 * each fire method sends one list through EventSender with the ad id and playback position. The
 * comments below state which list each add method fills and which fire method sends it. Time and
 * percent triggers are kept sorted so getTrackingEventsAt can stop at the first trigger past the
 * current point.
 */
package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastAd implements Serializable {
    private final ArrayList impressions;
    private final ArrayList percentEvents;
    private final ArrayList timeEvents;
    private final ArrayList pauseEvents;
    private final ArrayList resumeEvents;
    private final ArrayList skipEvents;
    private final ArrayList startEvents;
    private final ArrayList errorEvents;
    private final ArrayList clickEvents;
    private final ArrayList trackingEvents;
    private final ArrayList muteEvents;
    private final ArrayList completeEvents;
    private final ArrayList viewableEvents;
    private String adId;
    private boolean finished;
    private String clickThrough;
    private String skipOffset;
    private List startCreatives;
    private List endCreatives;
    private VastIcon companionAd;
    private TrackerSet mediaFile;
    private Map extras;
    private String clickTrackingUrl;
    private int duration;
    private int position;
    private boolean ready;

    public VastAd() {
        this.impressions = new ArrayList();
        this.percentEvents = new ArrayList();
        this.timeEvents = new ArrayList();
        this.pauseEvents = new ArrayList();
        this.resumeEvents = new ArrayList();
        this.skipEvents = new ArrayList();
        this.startEvents = new ArrayList();
        this.errorEvents = new ArrayList();
        this.clickEvents = new ArrayList();
        this.trackingEvents = new ArrayList();
        this.muteEvents = new ArrayList();
        this.completeEvents = new ArrayList();
        this.viewableEvents = new ArrayList();
        this.startCreatives = new ArrayList();
        this.endCreatives = new ArrayList();
        this.extras = new HashMap();
        // position starts at -1 until setPosition is called.
        this.position = -1;
        this.ready = false;
    }

    /**
     * Sorting after each append keeps timeEvents ordered, which the early break in
     * getTrackingEventsAt depends on.
     */
    public void addTimeEvents(List events) {
        this.timeEvents.addAll(events);
        Collections.sort(this.timeEvents);
    }

    /**
     * Appends to clickEvents, the list fireStartEvents sends.
     */
    public void addPercentEvents(List events) {
        this.clickEvents.addAll(events);
    }

    /**
     * Appends to startEvents, the list fireClickEvents sends.
     */
    public void addClickEvents(List events) {
        this.startEvents.addAll(events);
    }

    /**
     * Appends to skipEvents, the list firePauseEvents sends.
     */
    public void addPauseEvents(List events) {
        this.skipEvents.addAll(events);
    }

    public void addTrackingEvents(List events) {
        this.trackingEvents.addAll(events);
    }

    /**
     * Appends to percentEvents and re-sorts it, because getTrackingEventsAt scans that list in
     * order.
     */
    public void addSkipEvents(List events) {
        this.percentEvents.addAll(events);
        Collections.sort(this.percentEvents);
    }

    public void addImpressions(List events) {
        this.impressions.addAll(events);
    }

    public void addMuteEvents(List events) {
        this.muteEvents.addAll(events);
    }

    /**
     * viewableEvents is read only through getViewableEvents; no fire method here sends it.
     */
    public void addViewableEvents(List events) {
        this.viewableEvents.addAll(events);
    }

    /**
     * Appends to pauseEvents, the list fireCompleteEvents sends.
     */
    public void addResumeEvents(List events) {
        this.pauseEvents.addAll(events);
    }

    /**
     * Appends to resumeEvents, the list fireResumeEvents sends.
     */
    public void addCompleteEvents(List events) {
        this.resumeEvents.addAll(events);
    }

    public void addErrorEvents(List events) {
        this.errorEvents.addAll(events);
    }

    /**
     * Appends to completeEvents, the list fireViewableEvents sends.
     */
    public void addStartEvents(List events) {
        this.completeEvents.addAll(events);
    }

    public VastIcon getCompanionAdSlot() {
        return this.companionAd;
    }

    public boolean hasClickThrough() {
        return !TextUtils.isEmpty(this.clickThrough);
    }

    /**
     * Needs at least one start creative and one end creative; if either list is empty, the result
     * is false.
     */
    public boolean hasCreatives() {
        return !this.startCreatives.isEmpty() && !this.endCreatives.isEmpty();
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setClickTrackingUrl(String clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * A null offset is ignored, keeping any earlier value.
     */
    public void setSkipOffset(String skipOffset) {
        if (skipOffset != null) {
            this.skipOffset = skipOffset;
        }

    }

    public void fireMuteEvents(Context context, int position) {
        EventSender.send(this.muteEvents, null, position, this.adId, context);
    }

    public String getAdId() {
        return this.adId;
    }

    public void fireErrorEvents(Context context, int position) {
        EventSender.send(this.errorEvents, null, position, this.adId, context);
    }

    public int getPosition() {
        return this.position;
    }

    public List getEndCreatives() {
        return this.endCreatives;
    }

    /**
     * Passes Integer.MAX_VALUE as both position and duration, a progress of 1.0. It counts the
     * untracked time and percent triggers that getTrackingEventsAt returns at that point.
     */
    public int countEvents() {
        List events = getTrackingEventsAt(Integer.MAX_VALUE, Integer.MAX_VALUE);
        return events.size();
    }

    public String getSkipOffset() {
        return this.skipOffset;
    }

    public Map getExtras() {
        return this.extras;
    }

    public void setStartCreatives(List creatives) {
        this.startCreatives = creatives;
    }

    public void setEndCreatives(List creatives) {
        this.endCreatives = creatives;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void fireClickEvents(Context context, int position) {
        EventSender.send(this.startEvents, null, position, this.adId, context);
    }

    public String getClickTrackingUrl() {
        return this.clickTrackingUrl;
    }

    public List getImpressions() {
        return this.impressions;
    }

    public void fireCompleteEvents(Context context, int position) {
        EventSender.send(this.pauseEvents, null, position, this.adId, context);
    }

    public void fireResumeEvents(Context context, int position) {
        EventSender.send(this.resumeEvents, null, position, this.adId, context);
    }

    public void fireViewableEvents(Context context, int position) {
        EventSender.send(this.completeEvents, null, position, this.adId, context);
    }

    public void addCreatives(Companion startCreative, Companion endCreative) {
        if (startCreative != null) {
            this.startCreatives.add(startCreative);
        }

        if (endCreative != null) {
            this.endCreatives.add(endCreative);
        }

    }

    public void firePauseEvents(Context context, int position) {
        EventSender.send(this.skipEvents, null, position, this.adId, context);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void fireImpressions(Context context, int position) {
        EventSender.send(this.impressions, null, position, this.adId, context);
    }

    public List getStartCreatives() {
        return this.startCreatives;
    }

    public ArrayList getViewableEvents() {
        return this.viewableEvents;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    /**
     * A time offset is parsed by StreamReader2. A percentage is applied to duration: "25%" with a
     * duration of 20000 gives round(20000 × 0.25) = 5000. Results above duration are clamped, so
     * 30000 with a duration of 20000 returns 20000. An unrecognised or unparsable offset is logged
     * and returns null, as does a missing one.
     */
    public Integer getSkipOffsetMillis(int duration) {
        if (this.skipOffset != null) {
            try {
                Float percent;
                Integer offset;
                if (StreamReader2.isTimeOffset(this.skipOffset)) {
                    offset = StreamReader2.parseTimeOffset(this.skipOffset);
                } else {
                    if (!StreamReader2.isPercentOffset(this.skipOffset)) {
                        String message = "Invalid VAST skipoffset format: " + this.skipOffset;
                        Logger2.log(message);
                        return null;
                    }

                    percent = Float.parseFloat(this.skipOffset.replace("%", "")) / 100.0F;
                    offset = Math.round((float)duration * percent);
                }

                if (offset == null) {
                    return null;
                } else {
                    int offsetValue = offset;
                    // the skip offset never exceeds the duration
                    return offsetValue < duration ? offset : duration;
                }
            } catch (NumberFormatException e) {
                Logger2.log("Failed to parse skipoffset " + this.skipOffset);
            }
        }

        return null;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setCompanionAdSlot(VastIcon companionAd) {
        this.companionAd = companionAd;
    }

    /**
     * Negative durations are ignored, keeping the previous value.
     */
    public void setDuration(int duration) {
        if (duration < 0) {
            return;
        }

        this.duration = duration;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getClickThrough() {
        return this.clickThrough;
    }

    /**
     * 1 selects the first end creative and any other value the first start creative. The result is
     * null when that list is empty.
     */
    public Companion getCreative(int which) {
        if (which == 1) {
            return this.endCreatives.isEmpty() ? null : (Companion) this.endCreatives.get(0);
        } else {
            return this.startCreatives.isEmpty() ? null : (Companion) this.startCreatives.get(0);
        }
    }

    /**
     * Sends clickEvents and, when a click-through URL is set, also opens it with a new
     * ClickOpener.
     */
    public void fireStartEvents(Context context, int position) {
        EventSender.send(this.clickEvents, null, position, this.adId, context);
        if (!TextUtils.isEmpty(this.clickThrough)) {
            ClickOpener opener = new ClickOpener();
            opener.openUrl(context, this.clickThrough);
        }

    }

    /**
     * The only fire method that passes an error code to EventSender.
     */
    public void fireTrackingEvents(Context context, ErrorCode errorCode, int position) {
        EventSender.send(this.trackingEvents, errorCode, position, this.adId, context);
    }

    /**
     * Returns the untracked triggers due at currentPosition. It walks the sorted timeEvents and
     * percentEvents and stops each walk at the first trigger that compares past the current time
     * or progress, skipping tracked ones. For example, position 15000 of 30000 gives a progress of
     * 0.5. A non-positive duration or a negative position yields the immutable empty list. Nothing
     * here marks the returned triggers as tracked.
     */
    public List getTrackingEventsAt(int currentPosition, int totalDuration) {
        if (totalDuration > 0 && currentPosition >= 0) {
            float progress = (float)currentPosition / (float)totalDuration;
            ArrayList triggers = new ArrayList();
            TimeTrigger currentTime = new TimeTrigger("", currentPosition);
            int size = this.timeEvents.size();

            int index;
            for(index = 0; index < size; ++index) {
                TimeTrigger timeTrigger = (TimeTrigger)this.timeEvents.get(index);
                if (timeTrigger.compareOffset(currentTime) > 0) {
                    break;
                }

                if (!timeTrigger.isTracked()) {
                    triggers.add(timeTrigger);
                }
            }

            PercentTrigger currentPercent = new PercentTrigger("", progress);
            size = this.percentEvents.size();

            for(index = 0; index < size; ++index) {
                PercentTrigger percentTrigger = (PercentTrigger)this.percentEvents.get(index);
                if (percentTrigger.compareOffset(currentPercent) > 0) {
                    break;
                }

                if (!percentTrigger.isTracked()) {
                    triggers.add(percentTrigger);
                }
            }

            return triggers;
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns the TrackerSet stored by setMediaFile, not the VastIcon returned by
     * getCompanionAdSlot.
     */
    public TrackerSet getCompanionAd() {
        return this.mediaFile;
    }

    public void setMediaFile(TrackerSet mediaFile) {
        this.mediaFile = mediaFile;
    }
}
