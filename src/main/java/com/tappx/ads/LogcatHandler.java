/*
 * Routes java.util.logging records to the Android log under one fixed tag. Every record is written
 * at VERBOSE priority regardless of its own level, with any attached exception's stack trace
 * appended.
 */
package com.tappx.ads;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * A {@link Handler} that converts Java log messages into Android log messages.
 */
public final class LogcatHandler extends Handler {


    @Override
    public final void publish(final LogRecord record) {
        // getMessage is the raw message text; no Formatter is applied, so placeholders such as {0}
        // are not filled in.
        String message = record.getMessage() + '\n';

        Throwable throwable = record.getThrown();

        if (throwable != null) {
            StringBuilder builder = new StringBuilder(message);

            String stackTraceString = Log.getStackTraceString(throwable);

            builder.append(stackTraceString);

            message = builder.toString();
        }

        // The record's level is ignored: SEVERE and FINE records alike go out at VERBOSE.
        Log.println(Log.VERBOSE, "tappx_v4.1.20", message);
    }

    /**
     * Nothing is buffered or held open, so close and flush have no work to do.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }
}
