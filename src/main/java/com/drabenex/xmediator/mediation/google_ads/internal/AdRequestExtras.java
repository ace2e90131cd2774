/*
 * Copies an AdConfig's custom targeting onto an AdRequest.Builder key by key, choosing the builder
 * overload by the type of each value.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.AdRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * The instance's custom targeting, put on an AdMob or Ad Manager request: strings as they are,
 * sets by their string elements, other values (as text) only for realtime instances.
 */
public abstract class AdRequestExtras {

    /**
     * Does nothing when customTargeting is null; keys are added in the map's iteration order, with
     * one addCustomTargeting call per kept key.
     */
    public static void apply(AdRequest.Builder requestBuilder, AdConfig config) {
        Map<String, Object> targeting = config.customTargeting;
        if (targeting != null) {
            for (Map.Entry<String, Object> entry : targeting.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Only String elements of a set are kept. A set with none, for example {1, 2},
                // adds no targeting key at all.
                if (value instanceof Set) {
                    // filterIsInstance keeps the String elements in the set's iteration order, so
                    // {"a", 1, "b"} becomes ["a", "b"].
                    List<String> stringList = CollectionsKt.filterIsInstance(
                            (Set<?>) value, String.class
                    );
                    if (!stringList.isEmpty()) {
                        requestBuilder.addCustomTargeting(key, stringList);
                    }
                } else if (value instanceof String) {
                    requestBuilder.addCustomTargeting(key, (String) value);
                } else if (config.realtime) {
                    // Example: the Integer 5 is added as "5" for a realtime instance and dropped
                    // otherwise; a Boolean is treated the same way.
                    requestBuilder.addCustomTargeting(key, value.toString());
                }
            }
        }
    }
}
