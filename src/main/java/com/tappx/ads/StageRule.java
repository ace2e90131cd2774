/*
 * Read-only settings for one stage control: whether it is on, its use limit and the frequency cap
 * to track. As a Serializable object, it can be written out only if its FrequencyCap can be too.
 */
package com.tappx.ads;

import java.io.Serializable;

/**
 * How often a stage control may be used, and what to track when it is.
 */
public class StageRule implements Serializable {
    private boolean enabled;
    private int limit;
    private FrequencyCap frequencyCap;

    public StageRule(boolean enabled, int limit, FrequencyCap frequencyCap) {
        this.enabled = enabled;
        this.limit = limit;
        this.frequencyCap = frequencyCap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLimit() {
        return limit;
    }

    public FrequencyCap getFrequencyCap() {
        return frequencyCap;
    }
}
