package com.tappx.ads;

/**
 * Single place for the service base address; the trailing slash lets paths be appended directly.
 * The "tappx.host" system property points it elsewhere, such as a server on this machine.
 */
public abstract class TappxEndpoints {

    public static String getBaseUrl() {
        return System.getProperty("tappx.host", "https://tappx.com/");
    }
}
