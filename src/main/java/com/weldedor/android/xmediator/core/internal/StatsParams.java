/*
 * Immutable pair of hour counts with value equality: two instances are equal when both
 * historyHours and maxHistoryHours match. hashCode is 31 times historyHours plus maxHistoryHours,
 * so equal objects hash alike; for example, (24, 72) gives 24*31+72 = 816. toString writes the
 * class name and historyHours and passes the closing part to StatsToStringAppender.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatsParams {
    public final int historyHours;
    public final int maxHistoryHours;

    public StatsParams(int historyHours, int maxHistoryHours) {
        this.historyHours = historyHours;
        this.maxHistoryHours = maxHistoryHours;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatsParams)) {
            return false;
        }
        StatsParams params = (StatsParams) other;
        if (historyHours != params.historyHours) {
            return false;
        }
        return maxHistoryHours == params.maxHistoryHours;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(historyHours) * 31;
        return Integer.hashCode(maxHistoryHours) + result;
    }

    @Override
    @NotNull
    public final String toString() {
        return StatsToStringAppender.appendAndBuild(new StringBuilder("StatsParams(historyHours=").append(historyHours).append(", maxHistoryHours="), maxHistoryHours, ')');
    }
}
