/*
 * Holds the log category tags for the AppLovin and MAX adapter code, each built once when the
 * class loads, by passing a fixed name to Category.constructor_impl.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

public abstract class LogTags {
    public static final String APPLOVIN_TAG = Category.constructor_impl("NW-APPLOVIN");
    public static final String MAX_TAG = Category.constructor_impl("NW-MAX");
    public static final String MAX_DEBUG_TAG = Category.constructor_impl("NW-MAX-DEBUG");
    public static final String MAX_POB_TAG = Category.constructor_impl("NW-MAX-POB");
    public static final String MAX_W_TAG = Category.constructor_impl("NW-MAX-W");
}
