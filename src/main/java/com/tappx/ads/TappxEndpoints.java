package com.tappx.ads;

/**
 * Single place for the service base address; the trailing slash lets paths be appended directly.
 */
public abstract class TappxEndpoints {

    public static String getBaseUrl() {
        return System.getProperty("tappx.host", "https://tappx.com/");
    }
}
