/*
 * Immutable value pairing two hour counts, with equality and hashing over both fields and a
 * readable text form.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatsHistory {
    public final int historyHours;
    public final int maxHistoryHours;

    public StatsHistory(int historyHours, int maxHistoryHours) {
        this.historyHours = historyHours;
        this.maxHistoryHours = maxHistoryHours;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatsHistory)) {
            return false;
        }
        StatsHistory statsHistory = (StatsHistory) obj;
        if (this.historyHours != statsHistory.historyHours) {
            return false;
        }
        return this.maxHistoryHours == statsHistory.maxHistoryHours;
    }

    @Override
    public int hashCode() {
        // Combines the two fields with a multiplier of 31: historyHours 2 and maxHistoryHours 24
        // hash to 2 * 31 + 24 = 86, since Integer.hashCode returns the value itself.
        return Integer.hashCode(this.maxHistoryHours) + (Integer.hashCode(this.historyHours) * 31);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text label reads Stats rather than the class name; the last field and ')' are
        // appended by StatsToStringAppender.appendAndBuild.
        sb.append("Stats(historyHours=");
        sb.append(this.historyHours);
        sb.append(", maxHistoryHours=");
        return StatsToStringAppender.appendAndBuild(sb, this.maxHistoryHours, ')');
    }
}
