/*
 * A java.util.logging handler that writes records to the Android log under a fixed tag. It maps
 * each logging level to an Android priority and appends the stack trace when a throwable is
 * attached.
 */
package com.tappx.ads;

import android.util.Log;

import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class MraidLogHandler extends Handler {
    /**
     * FINEST, FINER and FINE all map to VERBOSE and CONFIG maps to DEBUG; INFO, WARNING and SEVERE
     * map to INFO, WARN and ERROR.
     */
    public static final HashMap LEVEL_MAP = new HashMap<Level, Integer>(7);

    static {
        LEVEL_MAP.put(Level.FINEST, Integer.valueOf(Log.VERBOSE));
        LEVEL_MAP.put(Level.FINER, Integer.valueOf(Log.VERBOSE));
        LEVEL_MAP.put(Level.FINE, Integer.valueOf(Log.VERBOSE));
        LEVEL_MAP.put(Level.CONFIG, Integer.valueOf(Log.DEBUG));
        LEVEL_MAP.put(Level.INFO, Integer.valueOf(Log.INFO));
        LEVEL_MAP.put(Level.WARNING, Integer.valueOf(Log.WARN));
        LEVEL_MAP.put(Level.SEVERE, Integer.valueOf(Log.ERROR));
    }

    @Override
    public final void publish(LogRecord record) {
        if (isLoggable(record)) {
            // Levels missing from the map, such as ALL or a custom level, fall back to VERBOSE.
            int priority = Log.VERBOSE;
            if (LEVEL_MAP.containsKey(record.getLevel())) {
                priority = ((Integer) LEVEL_MAP.get(record.getLevel())).intValue();
            }
            String msg = record.getMessage() + "\n";
            Throwable tr = record.getThrown();
            if (tr != null) {
                // The stack trace goes after the newline, so it starts on its own line below the
                // message.
                msg = new StringBuilder(msg).append(Log.getStackTraceString(tr)).toString();
            }
            Log.println(priority, "TappxMraid", msg);
        }
    }

    /**
     * Nothing is buffered or opened here, so close and flush have nothing to do.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }
}
