/*
 * Holds the settings of a text overlay on an ad: a label, an optional message that overrides it, a
 * colour, timings in seconds, an on/off switch and a corner. applyMacroTime rebuilds the message
 * from the label each time it is called, so a countdown can be refreshed every tick while the
 * label keeps its placeholder.
 */
package com.tappx.ads;

import java.io.Serializable;

/**
 * A message laid over an ad (for instance the countdown to a reward): its text, colour, corner
 * and timing in seconds. A [MACROTIME] in the label is filled in with the time left.
 */
public class CompanionAd implements Serializable {
    public static final String MACROTIME = "[MACROTIME]";

    /**
     * The template; it is never changed by applyMacroTime, so the placeholder stays available for
     * the next tick.
     */
    private String label;
    private String message;
    private String hexColor;
    private int duration;
    private int timeToShow;
    private int timeToHide;
    private int delaySeconds;
    /**
     * New overlays are on by default and sit in the top-left corner until setEdges moves them.
     */
    private boolean enabled = true;
    private Edge horizontalEdge = Edge.LEFT;
    private Edge verticalEdge = Edge.TOP;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The text shown: the message when one is set, otherwise the label.
     */
    public String getMessage() {
        // Before any message or macro update, the raw label is shown, placeholder included.
        return message != null ? message : label;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void applyMacroTime(String time) {
        // With a null label or time the previous message stays. For example, label "Reward in
        // [MACROTIME]s" with time "5" gives "Reward in 5s", and a later time "4" gives "Reward in
        // 4s".
        if (label != null && time != null) {
            message = label.replace(MACROTIME, time);
        }
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimeToShow() {
        return timeToShow;
    }

    public void setTimeToShow(int timeToShow) {
        this.timeToShow = timeToShow;
    }

    public int getTimeToHide() {
        return timeToHide;
    }

    public void setTimeToHide(int timeToHide) {
        this.timeToHide = timeToHide;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Edge getHorizontalEdge() {
        return horizontalEdge;
    }

    public Edge getVerticalEdge() {
        return verticalEdge;
    }

    /**
     * The two edges are set together, so the corner is always the pair chosen in one call.
     */
    public void setEdges(Edge horizontalEdge, Edge verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }
}
