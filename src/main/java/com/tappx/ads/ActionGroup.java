/*
 * Mutable, serializable settings for one stage control, kept as plain getters and setters with
 * defaults: visible, top right, no delays, no color and no rule.
 */
package com.tappx.ads;

import java.io.Serializable;

/**
 * A control of an ad stage: whether and where it shows, when it appears and hides (seconds), and
 * the rule that limits its use.
 */
public class ActionGroup implements Serializable {
    private boolean visible = true;
    /**
     * Null until set; nothing here checks its format.
     */
    private String hexColor;
    /**
     * The corner defaults to top right; setEdges replaces both edges together.
     */
    private Edge horizontalEdge = Edge.RIGHT;
    private Edge verticalEdge = Edge.TOP;
    /**
     * Both delays default to 0 seconds.
     */
    private int showDelay;
    private int hideDelay;
    /**
     * Serializing an ActionGroup needs Edge and StageRule to be serializable too, since neither
     * field is transient.
     */
    private StageRule rule;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public Edge getHorizontalEdge() {
        return horizontalEdge;
    }

    public Edge getVerticalEdge() {
        return verticalEdge;
    }

    public void setEdges(Edge horizontalEdge, Edge verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }

    public int getShowDelay() {
        return showDelay;
    }

    public void setShowDelay(int showDelay) {
        this.showDelay = showDelay;
    }

    public int getHideDelay() {
        return hideDelay;
    }

    public void setHideDelay(int hideDelay) {
        this.hideDelay = hideDelay;
    }

    public StageRule getRule() {
        return rule;
    }

    public void setRule(StageRule rule) {
        this.rule = rule;
    }
}
