package com.elbeno.utils;

public class Utils {
    /** True once a transfer session has completed; the cross-promo dialog shows only then. */
    public static boolean SESSION_COMPLETE = false;
}
