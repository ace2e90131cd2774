/*
 * Holds the log tag strings for this adapter. c2sTag is the tag that AdObjectCache and the banner
 * adapter's load checks log under.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;


public abstract class LogTags {
    public static final String mainTag = "NW-GOOGLE";
    public static final String c2sTag = "NW-GOOGLE-C2S";
    public static final String warningTag = "NW-GOOGLE-W";

}
