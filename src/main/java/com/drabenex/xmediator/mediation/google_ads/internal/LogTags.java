package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

/**
 * Log categories: general, client-to-server bidding cache, and warnings.
 */
public abstract class LogTags {
    public static final String mainTag = Category.constructor_impl("NW-GOOGLE");
    public static final String c2sTag = Category.constructor_impl("NW-GOOGLE-C2S");
    public static final String warningTag = Category.constructor_impl("NW-GOOGLE-W");

}
