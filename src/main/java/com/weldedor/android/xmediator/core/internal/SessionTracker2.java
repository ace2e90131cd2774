/*
 * Tracks the current session, whose key comes from config.sink and whose start time comes from
 * config.store. The constructor builds a coroutine scope from the injected coroutine context plus
 * a new job, and attaches a SessionStateCollector to the app visibility flow in that scope.
 * startNewSession replaces the session, logs an info message and clears every registered
 * Clearable. describe returns the session key, and getSessionInfo derives durations from the
 * session record and the clock.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionTracker2 implements Describable {
    @NotNull
    public final ComponentHolder config;
    @NotNull
    public final TimeSource store;
    @NotNull
    public final TimeSource clock;
    /**
     * Clearables reset on each new session, kept in insertion order with duplicates dropped.
     */
    @NotNull
    public final LinkedHashSet tempClearables;
    /**
     * Replaced as a whole on each new session and never mutated in place.
     */
    @NotNull
    public TimestampedKey currentSession;
    public long inactiveTimeout;
    @Nullable
    public lc.e backgroundDuration;

    public SessionTracker2(ComponentHolder config, LazyDependencies dependencies) {
        // The store and clock fields use these local instances, while session keys and start times
        // come from config, so two different time sources are in play.
        DefaultTimeSource defaultTimeSource = new DefaultTimeSource();
        SystemClock2 systemClock = new SystemClock2();
        AppVisibilityMonitor appVisibilityMonitor = new AppVisibilityMonitor();
        this.config = config;
        this.store = defaultTimeSource;
        this.clock = systemClock;
        this.tempClearables = new LinkedHashSet<>();
        this.inactiveTimeout = nc.J_2.U(1800L, lc.h.SECONDS);
        nc.Y0_2 job = F5.q.h();
        uc.d_2 coroutineScope = app.util2.W.a(kotlin.coroutines.f.d((CoroutineContext) dependencies.coroutineContext.getValue(), job));
        // The session is set before the collector, which receives this tracker, is attached, so
        // the collector never sees an unset session.
        this.currentSession = new TimestampedKey(config.sink.generate(), config.store.currentMillis());
        rc.q.x(new rc.F0_2(appVisibilityMonitor.visibilityFlow, new SessionStateCollector(this, null)), coroutineScope);
    }

    @Override
    @NotNull
    public final String describe() {
        return this.currentSession.key;
    }

    @NotNull
    public final SessionInfo getSessionInfo() {
        TimestampedKey sessionSpacing = this.currentSession;
        String totalSpacingMillis = sessionSpacing.key;
        long spacingMillis = sessionSpacing.timestamp;
        long storeTimestamp = sessionSpacing.lastUpdated;
        long currentTimestamp = this.clock.currentMillis();
        // With timestamp 1,000, lastUpdated 200 and a clock reading of 5,000, the third argument
        // is 3,800 and the fourth is 4,000.
        return new SessionInfo(totalSpacingMillis, spacingMillis, currentTimestamp - spacingMillis - storeTimestamp, currentTimestamp - spacingMillis);
    }

    /**
     * backgroundTime is used only in the log message; the new session's start comes from
     * config.store, not from this argument.
     */
    public final void startNewSession(long backgroundTime) {
        this.currentSession = new TimestampedKey(this.config.sink.generate(), this.config.store.currentMillis());
        Category.Companion companion = Category.Companion;
        companion.getClass();
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTags2.tag, new androidx.compose.foundation.text.input.a_2(this, backgroundTime, 9));
        // Runs after the session is swapped, so anything a Clearable does during clear already
        // sees the new session.
        Iterator iterator = this.tempClearables.iterator();
        while (iterator.hasNext()) {
            ((Clearable) iterator.next()).clear();
        }
    }

    public static final String buildNewSessionMessage(SessionTracker2 tracker, long backgroundTime) {
        return "New session " + tracker.currentSession.key + " after spending " + lc.e.p(backgroundTime) + " in background. Inactive time is " + lc.e.p(tracker.inactiveTimeout) + " ";
    }
}
