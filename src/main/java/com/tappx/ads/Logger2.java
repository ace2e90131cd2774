/*
 * Writes SDK log lines to Android's log under one fixed tag. Debug lines are written only while
 * LogConfig.debugEnabled is set; errors are always written. The d and debug paths first pass their
 * text through AesCipher.decryptValue and then through format, which fills in String.format
 * arguments and falls back to the plain text when there are no arguments or formatting throws.
 */
package com.tappx.ads;

import android.util.Log;

/**
 * The SDK's log. Messages passed in their hidden form go through {@link AesCipher} first.
 */
public abstract class Logger2 {
    private static final String TAG = "Tappx";

    /**
     * A null message gives an empty line rather than an exception. With "%d" and arguments {5} the
     * result is "5"; with "%d" and {"x"}, String.format throws and the unformatted pattern is
     * returned as it stands.
     */
    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (Exception e) {
            return message;
        }
    }

    /**
     * Debug line from a hidden message.
     */
    public static void d(String hidden, Object... args) {
        if (LogConfig.debugEnabled) {
            Log.d(TAG, format(AesCipher.decryptValue(hidden), args));
        }
    }

    /**
     * Reaches d with an empty argument array, so the decrypted text is logged without formatting.
     */
    public static void debug(String hidden) {
        d(hidden);
    }

    public static void log(String message) {
        if (LogConfig.debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void log(String message, Throwable throwable) {
        if (LogConfig.debugEnabled) {
            Log.d(TAG, message, throwable);
        }
    }

    public static void error(String message, Object... args) {
        // A single Throwable argument goes to Log.e as the exception, so its stack trace is logged
        // instead of being formatted into the text.
        if (args != null && args.length == 1 && args[0] instanceof Throwable) {
            Log.e(TAG, message, (Throwable) args[0]);
            return;
        }
        Log.e(TAG, format(message, args));
    }

    public static void logError(String message, Object[] args) {
        error(message, args);
    }
}
