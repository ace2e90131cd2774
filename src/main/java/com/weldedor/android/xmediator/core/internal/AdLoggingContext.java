/*
 * Holds, as public final fields set once in the constructor, what a per-ad-type flow reads: a tag
 * string, an ad-type logger, the factory that builds opportunity trackers, and a cache store kept
 * under the name eventReporter.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;

import org.jetbrains.annotations.NotNull;

public final class AdLoggingContext {
    @NotNull
    public final String tag;
    @NotNull
    public final AdTypeLogger logger;
    @NotNull
    public final AdOpportunityTrackerFactory requestFactory;
    @NotNull
    public final CacheStore eventReporter;

    public AdLoggingContext(@NotNull String tag, @NotNull AdTypeLogger logger, @NotNull AdOpportunityTrackerFactory requestFactory, @NotNull CacheStore eventReporter, @NotNull UuidGenerator requestIdGenerator) {
        this.tag = tag;
        this.logger = logger;
        this.requestFactory = requestFactory;
        this.eventReporter = eventReporter;
    }
}
