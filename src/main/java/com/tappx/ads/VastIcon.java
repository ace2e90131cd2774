/*
 * Holds one icon's markup, pixel size, display timing and view trackers as public fields fixed at
 * construction; only the contents of trackingUrls change afterwards.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An Icon of the linear creative (such as an ad choices mark): shown from startMillis on, for
 * durationMillis when set, with its view trackers.
 */
public class VastIcon implements Serializable {
    public final MarkupLoader markup;
    public final int width;
    public final int height;
    public final int startMillis;
    /**
     * Null means no duration was given.
     */
    public final Integer durationMillis;
    /**
     * A final reference to a mutable list that starts empty; serializing an icon also needs markup
     * and every list item to be serializable.
     */
    public final List trackingUrls = new ArrayList();

    public VastIcon(MarkupLoader markup, int width, int height, int startMillis, Integer durationMillis) {
        this.markup = markup;
        this.width = width;
        this.height = height;
        this.startMillis = startMillis;
        this.durationMillis = durationMillis;
    }
}
