package com.tappx.ads;

/**
 * Global feature flags, enabled by default.
 */
public abstract class FeatureFlags {

    /**
     * Public mutable statics: any code can change these at runtime without synchronization.
     */
    public static boolean featureEnabledA = true;

    public static boolean featureEnabledB = true;
}
