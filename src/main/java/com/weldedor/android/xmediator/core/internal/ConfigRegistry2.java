/*
 * Holds a static map of viewability configurations keyed by string, starting empty. The field is
 * public and non-final, so other code replaces the whole map.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class ConfigRegistry2 {
    @NotNull
    public static Map<String, ViewabilityConfiguration> configs;

    static {
        configs = MapsKt.emptyMap();
    }
}
