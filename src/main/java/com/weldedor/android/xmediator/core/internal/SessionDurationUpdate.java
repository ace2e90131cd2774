package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Holds one session's new durations and, when invoked with a SQLiteConnection, runs an UPDATE on
 * segmentation_session_stats that sets both duration columns on the row whose session_id matches.
 */
public final class SessionDurationUpdate implements Function1 {
    public final long activeDuration;
    public final long totalDuration;
    public final String sessionId;

    public SessionDurationUpdate(long activeDuration, long totalDuration, String sessionId) {
        this.activeDuration = activeDuration;
        this.totalDuration = totalDuration;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke(Object connection) {
        // The three placeholders bind in order: active duration, then total duration, then session
        // id; a session id with no matching row updates nothing. Passing anything other than a
        // SQLiteConnection makes the cast throw ClassCastException.
        return SessionStatsDao.runUpdateSessionDurations(
                "\n            UPDATE segmentation_session_stats\n            SET active_duration = ?,\n                total_duration = ?\n            WHERE session_id = ?\n        ",
                activeDuration, totalDuration, sessionId, (SQLiteConnection) connection);
    }
}
