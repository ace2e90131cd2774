package com.tappx.ads;

/**
 * Defaults used when the server gives none.
 */
public abstract class SdkDefaults {
    /**
     * Load timeout of an adapter, in ms.
     */
    public static final long TIMEOUT = 10000L;
}
