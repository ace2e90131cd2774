/*
 * Holds a global debug-output switch that is off until code sets it true.
 */
package com.tappx.ads;

/**
 * Switch for the SDK's debug output.
 */
public abstract class LogConfig {
    public static boolean debugEnabled = false;
}
