/*
 * Process-wide map from a String key to a parameter map, held in a static ConcurrentHashMap so
 * threads can share it without extra locking. The map rejects null keys and values.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class LocalParamsStore {

    @NotNull
    public static final ConcurrentHashMap<String, Map<String, Object>> params = new ConcurrentHashMap<>();
}
