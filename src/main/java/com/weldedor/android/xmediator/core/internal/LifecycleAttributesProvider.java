/*
 * Reports process lifecycle as two lower-case string properties, app visibility and lifecycle
 * status, read fresh from ProcessLifecycleOwner on every call. init and close do nothing, and the
 * memory level argument is not used.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class LifecycleAttributesProvider implements MemoryStatsSource {
    @Override
    public final void init(@NotNull Application application) {}

    @Override
    @NotNull
    public final Map<String, Object> collectProperties(@NotNull MemoryLevel level) {
        Lifecycle.State lifecycleState = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
        Lifecycle.State resumed = Lifecycle.State.RESUMED;
        // Only RESUMED counts as foreground; STARTED and every lower state are treated as
        // background.
        VisibilityState visibility = lifecycleState.isAtLeast(resumed) ? VisibilityState.FOREGROUND
                : VisibilityState.BACKGROUND;
        // Thresholds are checked highest first: RESUMED gives RESUMED, STARTED gives PAUSED,
        // CREATED gives CREATED, and INITIALIZED or DESTROYED fall through to UNKNOWN.
        LifecycleStatus status = lifecycleState.isAtLeast(resumed) ? LifecycleStatus.RESUMED
                : lifecycleState.isAtLeast(Lifecycle.State.STARTED) ? LifecycleStatus.PAUSED
                : lifecycleState.isAtLeast(Lifecycle.State.CREATED) ? LifecycleStatus.CREATED : LifecycleStatus.UNKNOWN;
        Pair[] pairs = new Pair[2];
        Locale locale = Locale.US;
        String visibilityKey = LocaleStringUtils.toLowerCase(locale, "LIFECYCLE_APP_VISIBILITY", locale);
        // Enum names are lower-cased with Locale.US so the values don't depend on the device
        // locale; FOREGROUND becomes "foreground".
        String visibilityValue = visibility.name().toLowerCase(locale);
        pairs[0] = new Pair<>(visibilityKey, visibilityValue);
        String statusKey = LocaleStringUtils.toLowerCase(locale, "LIFECYCLE_STATUS", locale);
        String statusValue = status.name().toLowerCase(locale);
        pairs[1] = new Pair<>(statusKey, statusValue);
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    @Override
    public final void close() {}
}
