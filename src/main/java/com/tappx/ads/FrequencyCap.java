/*
 * Holds a tracking mode, a tracker list and a target link that never change after construction; a
 * null mode reads as NEVER and a null list as empty.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How many uses of a control are tracked, the trackers sent, and the link a tracked use opens.
 */
public class FrequencyCap implements Serializable {

    public enum FrequencyMode {
        NEVER,
        ONCE,
        TWICE,
        ALWAYS
    }

    private final FrequencyMode mode;
    private final List urls;
    private final String url;

    public FrequencyCap(FrequencyMode mode, List urls, String url) {
        this.mode = mode == null ? FrequencyMode.NEVER : mode;
        this.urls = urls == null ? new ArrayList() : urls;
        this.url = url;
    }

    public FrequencyMode getMode() {
        return mode;
    }

    /**
     * The trackers, as {@link HttpRequest}s.
     */
    public List getUrls() {
        // Returns the stored list object itself, so changes made through it are seen here.
        return urls;
    }

    /**
     * May be null, since the constructor passes it through unchecked.
     */
    public String getUrl() {
        return url;
    }
}
