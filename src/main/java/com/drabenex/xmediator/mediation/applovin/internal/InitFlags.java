/*
 * Process-wide switches read by the AppLovin integration; each field is static and plain, so
 * writes are not guaranteed visible across threads.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public abstract class InitFlags {
    public static boolean creativeJsonEnabled;
    public static boolean logHtmlEnabled;
    public static boolean logJsonEnabled;
    public static boolean schedulePollEnabled;
    public static boolean skipDuplicateInjectEnabled;
    public static boolean fixBannerDestroyEnabled;
    public static boolean eventParamsAsString;
    public static boolean invalidAdValidationEnabled;

    static {
        logJsonEnabled = true;
        skipDuplicateInjectEnabled = true;
        fixBannerDestroyEnabled = true;
        invalidAdValidationEnabled = true;
    }
}
