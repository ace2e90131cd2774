/*
 * Records crashes from any thread as error reports when a rule matches, then passes the crash on.
 * install saves the current default handler and puts this object in its place. uncaughtException
 * walks the throwable and its causes, asking the ErrorRuleMatcher for a rule for each stack trace,
 * and on a match adds an ErrorReport2 to the ItemRegistry. Whether recording succeeds, throws or
 * finds no rule, the saved previous handler, if there is one, then gets the original throwable.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CrashTracker implements Thread.UncaughtExceptionHandler {
    @Nullable
    public Thread.UncaughtExceptionHandler previousHandler;
    @NotNull
    public final ItemRegistry storage;
    @NotNull
    public final TimeSource clock;
    @NotNull
    public final ErrorRuleMatcher reporter;
    @NotNull
    public final AtomicBoolean installed;

    public CrashTracker(@NotNull ItemRegistry storage, @NotNull TimeSource clock, @NotNull ErrorRuleMatcher reporter) {
        this.storage = storage;
        this.clock = clock;
        this.reporter = reporter;
        installed = new AtomicBoolean(false);
    }

    public static final String installedMessage() {
        return "Installed crash tracker";
    }

    public final void install() {
        // The earlier handler is read before being replaced so every crash can still be forwarded
        // to it afterwards.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        XMediatorLogger.INSTANCE.info_brL6HTI("INIT", () -> installedMessage());
    }

    @Override
    public final void uncaughtException(@NotNull Thread thread, @NotNull Throwable throwable) {
        Throwable error = throwable;
        try {
            ErrorRuleMatcher reporter = this.reporter;
            ServiceScope matchingRule = null;
            Throwable cause;
            // Walks the cause chain until a rule matches a stack trace
            for (Throwable lastException = null; error != null && !error.equals(lastException);
                    lastException = error, error = cause) {
                StackTraceElement[] stackTrace = error.getStackTrace();
                ServiceScope rule = reporter.findRule(stackTrace);
                if (rule != null) {
                    matchingRule = rule;
                    break;
                }
                cause = error.getCause();
            }
            // Crashes that match no rule are not stored at all; they only reach the previous
            // handler.
            if (matchingRule != null) {
                String message = throwable.getMessage();
                // The message and trace come from the top-level throwable, not from the cause
                // whose trace matched the rule.
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                String requestId = java.util.UUID.randomUUID().toString();
                // Integer division truncates to whole seconds; 12,345 ms becomes 12.
                long timestampSeconds = clock.currentMillis() / 1000;
                String serviceName = matchingRule.name;
                Integer activeThreads = Thread.activeCount();
                // Frames are joined with "|" and a limit of -1, so the whole trace is kept without
                // truncation.
                String joinedStackTrace = kotlin.collections.ArraysKt.joinToString(stackTrace, "|", "", "", -1, "...", null);
                Set<String> toggles = XMediatorToggles.INSTANCE.getAll();
                storage.addItem(new ErrorReport2(requestId, "crash", timestampSeconds, serviceName, message, activeThreads,
                        joinedStackTrace, toggles, null));
            }
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler previous = this.previousHandler;
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
            return;
        }
        Thread.UncaughtExceptionHandler previous = this.previousHandler;
        // With no previous handler the method just returns once the report is handled.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
            return;
        }
    }
}
