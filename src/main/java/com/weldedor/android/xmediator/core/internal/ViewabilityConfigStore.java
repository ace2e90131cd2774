/*
 * A mutable static field shared across the process: readers see the last map assigned. The empty
 * default is immutable, so writers replace the map rather than add to it.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The viewability configurations the backend sent at init, by key ("default", "default.banner",
 * "x3m.placement"...); empty until then.
 */
public final class ViewabilityConfigStore {

    @NotNull
    public static Map<String, ViewabilityConfiguration> configurations = Collections.emptyMap();
}
