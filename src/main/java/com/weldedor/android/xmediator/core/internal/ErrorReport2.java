/*
 * Record of one error report held in final fields. It has an id, type and timestamp, plus an
 * optional component, message, thread count, stack trace, toggle names and A/B tests. toString
 * builds a readable dump labelled ErrorReport and lets ListAppender.join add the abTests list and
 * the closing parenthesis.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorReport2 {

    @NotNull
    public final String id;

    @NotNull
    public final String type;

    public final long timestamp;

    @Nullable
    public final String component;

    @Nullable
    public final String message;

    @Nullable
    public final Integer threadCount;

    @Nullable
    public final String stacktrace;

    @Nullable
    public final Set<String> toggles;

    @Nullable
    public final List<ABTest> abTests;

    public ErrorReport2(@NotNull String id, @NotNull String type, long timestamp, @Nullable String component, @Nullable String message, @Nullable Integer threadCount, @Nullable String stacktrace, @Nullable Set<String> toggles, @Nullable List<ABTest> abTests) {
        // getClass throws NullPointerException at once when id is null.
        id.getClass();
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.component = component;
        this.message = message;
        this.threadCount = threadCount;
        this.stacktrace = stacktrace;
        this.toggles = toggles;
        this.abTests = abTests;
    }

    @Override
    @NotNull
    public final String toString() {
        // Null optional fields print as null, because StringBuilder.append writes that text for
        // null references. The label is ErrorReport, not the class name. ListAppender.join
        // receives the builder, the abTests list and ')' to finish the string.
        return ListAppender.join(new StringBuilder("ErrorReport(id=").append(this.id).append(", type=").append(this.type).append(", timestamp=")
                .append(this.timestamp).append(", component=").append(this.component).append(", message=").append(this.message).append(", threadCount=")
                .append(this.threadCount).append(", stacktrace=").append(this.stacktrace).append(", toggles=").append(this.toggles).append(", abTests="), this.abTests,
                ')');
    }
}
