/*
 * Converts an Android ApplicationExitInfo, available from API 30, into an AdapterResult2 record
 * for crash reporting. toCrashRecord reads each field of the exit info and turns the raw reason
 * and importance integers into ExitReasonCode and ProcessImportance values through two switch
 * tables. It also scales the timestamp to seconds and attaches the trace text from readTrace.
 * readTrace reads the whole trace stream as UTF-8, caps it at 10000 characters and logs through
 * XMediatorLogger under TAG, turning read failures into null.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.ApplicationExitInfo;

import androidx.annotation.RequiresApi;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RequiresApi(api = 30)
public final class AppExitInfoMapper {
    @NotNull
    public static final String TAG = "APP-EXIT-MAPPER";

    /**
     * Maps a system ApplicationExitInfo to an exit record.
     */
    @NotNull
    public static AdapterResult2 toCrashRecord(@NotNull ApplicationExitInfo info) {
        // Any reason code not listed in mapExitReason, for example 0 or 1, becomes UNKNOWN rather
        // than failing.
        ExitReasonCode reason = mapExitReason(info.getReason());
        // getTimestamp is in milliseconds, so integer division gives whole seconds and drops the
        // remainder; for example 12,345 ms becomes 12.
        long timestamp = info.getTimestamp() / 1000L;
        String description = info.getDescription();
        ProcessImportance processState = mapProcessImportance(info.getImportance());
        int status = info.getStatus();
        // Null when the exit has no trace or reading it fails, in which case the record carries no
        // trace.
        String trace = readTrace(info);
        // Arguments are positional and must stay in the order the AdapterResult2 constructor
        // expects.
        return new AdapterResult2(
                reason,
                timestamp,
                description,
                processState,
                status,
                trace
        );
    }

    @Nullable
    public static String readTrace(ApplicationExitInfo info) {
        try {
            InputStream inputStream = info.getTraceInputStream();
            // A null stream means there is no trace for this exit; returning here skips the reader
            // and both close calls.
            if (inputStream == null) {
                return null;
            }

            String traceContent;
            try {
                // Decodes as UTF-8 with an 8192-character buffer; closing this reader also closes
                // inputStream.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);

                String trace;
                try {
                    // The whole stream is read into memory before the limit below applies, so the
                    // cap bounds only what is returned, not what is read.
                    trace = kotlin.io.TextStreamsKt.readText(reader);
                } catch (Throwable readError) {
                    // Closes the reader before rethrowing so a failed read does not leave the
                    // stream open; the rethrow then reaches the outer handlers.
                    reader.close();
                    throw readError;
                }

                reader.close();

                traceContent = trace;
                // Example: a 12,500-character trace keeps its first 10000 characters plus the
                // suffix "\n... [truncated]", so the returned text is slightly longer than 10000.
                if (traceContent.length() > 10000) {
                    // A lambda may only capture an effectively final variable, and traceContent is
                    // reassigned on the next line, so this copy keeps the full text for the log
                    // message.
                    final String fullTrace = traceContent;
                    XMediatorLogger.INSTANCE.debug_brL6HTI(TAG, () -> truncationMessage(fullTrace));
                    traceContent = traceContent.substring(0, 10000) + "\n... [truncated]";
                }
            } catch (Throwable streamError) {
                // Closes the stream when decoding or truncation fails, then rethrows to the outer
                // handler.
                inputStream.close();
                throw streamError;
            }

            inputStream.close();
            return traceContent;
        } catch (Exception e) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(TAG, () -> readFailureMessage(e));
            return null;
        }
    }

    @NotNull
    private static ExitReasonCode mapExitReason(int exitReason) {
        // Only the exact values listed match; any other value yields UNKNOWN.
        switch (exitReason) {
            case 2:
                return ExitReasonCode.SIGNALED;
            case 3:
                return ExitReasonCode.LOW_MEMORY;
            case 4:
                return ExitReasonCode.CRASH;
            case 5:
                return ExitReasonCode.CRASH_NATIVE;
            case 6:
                return ExitReasonCode.ANR;
            case 7:
                return ExitReasonCode.INITIALIZATION_FAILURE;
            case 8:
                return ExitReasonCode.PERMISSION_CHANGE;
            case 9:
                return ExitReasonCode.EXCESSIVE_RESOURCE_USAGE;
            case 10:
                return ExitReasonCode.USER_REQUESTED;
            case 11:
                return ExitReasonCode.USER_STOPPED;
            case 12:
                return ExitReasonCode.DEPENDENCY_DIED;
            case 13:
                return ExitReasonCode.OTHER;
            default:
                return ExitReasonCode.UNKNOWN;
        }
    }

    @NotNull
    private static ProcessImportance mapProcessImportance(int importance) {
        // Only the exact importance values listed match, so an in-between value such as 150 yields
        // UNKNOWN.
        switch (importance) {
            case 100:
                return ProcessImportance.FOREGROUND;
            case 125:
                return ProcessImportance.FOREGROUND_SERVICE;
            case 200:
                return ProcessImportance.VISIBLE;
            case 230:
                return ProcessImportance.PERCEPTIBLE;
            case 300:
                return ProcessImportance.SERVICE;
            case 325:
                return ProcessImportance.TOP_SLEEPING;
            case 350:
                return ProcessImportance.CANT_SAVE_STATE;
            case 400:
                return ProcessImportance.CACHED;
            case 1000:
                return ProcessImportance.GONE;
            default:
                return ProcessImportance.UNKNOWN;
        }
    }

    // Log message builders used by the logging callbacks.
    public static final String truncationMessage(String trace) {
        // Reports the full length before cutting, e.g. "truncating from 12500 to 10000".
        return "Trace size exceeded limit, truncating from " + trace.length() + " to 10000";
    }

    public static final String readFailureMessage(Exception e) {
        // Concatenation uses the exception's toString, which includes its class name as well as
        // its message.
        return "Failed to read trace input stream: " + e;
    }
}
