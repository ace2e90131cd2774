/*
 * Reads and writes rows of the impressions table in a Room database. Writes (insert, duration
 * update and both deletes) go through DBUtil.performSuspending as non-read-only calls inside a
 * transaction, while reads go read-only without one. The five aggregate reads share one SQL shape
 * with optional session, date, ad-type and ad-space filters, sized at run time to the given lists,
 * and hand the SQL, filter values and a numeric kind to SessionStatsQuery. The static query*Bound
 * helpers bind values in the order that SQL expects and read one number from the first row.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImpressionDaoImpl implements ImpressionDao {
   /**
    * Every DBUtil.performSuspending call in this class runs against this database.
    */
   @NotNull
   public final RoomDatabase database;
   /**
    * Created once per DAO and used by insertImpression to write each ImpressionEntity.
    */
   @NotNull
   public final ImpressionInsertAdapter impressionInsertAdapter;

   public ImpressionDaoImpl(@NotNull SessionStatsDatabase_Impl sessionStatsDatabase_Impl) {
      this.database = sessionStatsDatabase_Impl;
      this.impressionInsertAdapter = new ImpressionInsertAdapter();
   }

   /**
    * Binds the shared aggregate layout and returns column 0 of the first row as a double.
    * Positions 1 and 2 take sessionId, 3 and 4 startTimestamp, 5 and 6 endTimestamp, 7
    * filterAdTypes, then the ad types from 8, then filterAdSpaces at 8 + adTypesSize and the ad
    * spaces after it. With adTypes [a, b] and adSpaces [c], the types go to 8 and 9, the flag to
    * 10 and c to 11. adTypesSize must equal adTypes.size(), or the flag lands on the wrong
    * placeholder.
    */
   public static final double queryDoubleBound(String sql, String sessionId, Long startTimestamp, Long endTimestamp,
                                  int filterAdTypes, List adTypes, int adTypesSize, int filterAdSpaces, List adSpaces, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         // Each value is bound twice because the SQL reads it once in the IS NULL test and once in
         // the comparison; a null value makes that test true and switches the filter off.
         if (sessionId == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindText(1, sessionId);
         }
         if (sessionId == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindText(2, sessionId);
         }
         if (startTimestamp == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindLong(3, startTimestamp);
         }
         if (startTimestamp == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindLong(4, startTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(5);
         } else {
            stmt.bindLong(5, endTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindLong(6, endTimestamp);
         }
         // 0 makes the CASE yield 1 so ad_type is not filtered; any other value limits rows to the
         // listed types.
         stmt.bindLong(7, filterAdTypes);
         // _argIndex walks upward from 8, one slot per ad type, in the list's iteration order.
         int _argIndex = 8;
         Iterator _iterator = adTypes.iterator();
         while (_iterator.hasNext()) {
            String adType = (String)_iterator.next();
            stmt.bindText(_argIndex, adType);
            _argIndex++;
         }
         // Placed right after the last ad type, which sits at 7 + adTypesSize.
         stmt.bindLong(8 + adTypesSize, filterAdSpaces);
         // Ad spaces start one past the filterAdSpaces slot and run to the end of the parameter
         // list.
         _argIndex = 9 + adTypesSize;
         _iterator = adSpaces.iterator();
         while (_iterator.hasNext()) {
            String adSpace = (String)_iterator.next();
            stmt.bindText(_argIndex, adSpace);
            _argIndex++;
         }
         double _tmp;
         // When step yields no row the result is 0.0 rather than an error.
         if (stmt.step()) {
            _tmp = stmt.getDouble(0);
          } else {
            _tmp = 0.0;
          }
         return _tmp;
      } finally {
         // Closed in finally so a failed bind or step still releases the statement.
         stmt.close();
      }
   }

   /**
    * Same binding layout as queryDoubleBound, returning the first column as an int.
    */
   public static final int queryIntBound(String sql, String sessionId, Long startTimestamp, Long endTimestamp,
                           int filterAdTypes, List adTypes, int adTypesSize, int filterAdSpaces, List adSpaces, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         if (sessionId == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindText(1, sessionId);
         }
         if (sessionId == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindText(2, sessionId);
         }
         if (startTimestamp == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindLong(3, startTimestamp);
         }
         if (startTimestamp == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindLong(4, startTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(5);
         } else {
            stmt.bindLong(5, endTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindLong(6, endTimestamp);
         }
         stmt.bindLong(7, filterAdTypes);
         int _argIndex = 8;
         Iterator _iterator = adTypes.iterator();
         while (_iterator.hasNext()) {
            String adType = (String)_iterator.next();
            stmt.bindText(_argIndex, adType);
            _argIndex++;
         }
         stmt.bindLong(8 + adTypesSize, filterAdSpaces);
         _argIndex = 9 + adTypesSize;
         _iterator = adSpaces.iterator();
         while (_iterator.hasNext()) {
            String adSpace = (String)_iterator.next();
            stmt.bindText(_argIndex, adSpace);
            _argIndex++;
         }
         int _tmp;
         if (stmt.step()) {
            // The value is read as a long and narrowed, so only its low 32 bits are kept.
            _tmp = (int)stmt.getLong(0);
          } else {
            _tmp = 0;
          }
         return _tmp;
      } finally {
         stmt.close();
      }
   }

   /**
    * Same binding layout as queryDoubleBound, returning the first column as a long, or 0 when no
    * row comes back.
    */
   public static final long queryLongBound(String sql, String sessionId, Long startTimestamp, Long endTimestamp,
                             int filterAdTypes, List adTypes, int adTypesSize, int filterAdSpaces, List adSpaces, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         if (sessionId == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindText(1, sessionId);
         }
         if (sessionId == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindText(2, sessionId);
         }
         if (startTimestamp == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindLong(3, startTimestamp);
         }
         if (startTimestamp == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindLong(4, startTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(5);
         } else {
            stmt.bindLong(5, endTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindLong(6, endTimestamp);
         }
         stmt.bindLong(7, filterAdTypes);
         int _argIndex = 8;
         Iterator _iterator = adTypes.iterator();
         while (_iterator.hasNext()) {
            String adType = (String)_iterator.next();
            stmt.bindText(_argIndex, adType);
            _argIndex++;
         }
         stmt.bindLong(8 + adTypesSize, filterAdSpaces);
         _argIndex = 9 + adTypesSize;
         _iterator = adSpaces.iterator();
         while (_iterator.hasNext()) {
            String adSpace = (String)_iterator.next();
            stmt.bindText(_argIndex, adSpace);
            _argIndex++;
         }
         long _tmp;
         if (stmt.step()) {
            _tmp = stmt.getLong(0);
          } else {
            _tmp = 0L;
          }
         return _tmp;
      } finally {
         stmt.close();
      }
   }

   /**
    * Same binding layout and double result as queryDoubleBound.
    */
   public static final double queryDoubleDurationBound(String sql, String sessionId, Long startTimestamp, Long endTimestamp,
                                          int filterAdTypes, List adTypes, int adTypesSize, int filterAdSpaces, List adSpaces, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         if (sessionId == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindText(1, sessionId);
         }
         if (sessionId == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindText(2, sessionId);
         }
         if (startTimestamp == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindLong(3, startTimestamp);
         }
         if (startTimestamp == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindLong(4, startTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(5);
         } else {
            stmt.bindLong(5, endTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindLong(6, endTimestamp);
         }
         stmt.bindLong(7, filterAdTypes);
         int _argIndex = 8;
         Iterator _iterator = adTypes.iterator();
         while (_iterator.hasNext()) {
            String adType = (String)_iterator.next();
            stmt.bindText(_argIndex, adType);
            _argIndex++;
         }
         stmt.bindLong(8 + adTypesSize, filterAdSpaces);
         _argIndex = 9 + adTypesSize;
         _iterator = adSpaces.iterator();
         while (_iterator.hasNext()) {
            String adSpace = (String)_iterator.next();
            stmt.bindText(_argIndex, adSpace);
            _argIndex++;
         }
         double _tmp;
         if (stmt.step()) {
            _tmp = stmt.getDouble(0);
          } else {
            _tmp = 0.0;
          }
         return _tmp;
      } finally {
         stmt.close();
      }
   }

   /**
    * Identical in binding and result to queryDoubleBound; only the name differs.
    */
   public static final double queryDoubleEcpmBound(String sql, String sessionId, Long startTimestamp, Long endTimestamp,
                                      int filterAdTypes, List adTypes, int adTypesSize, int filterAdSpaces, List adSpaces, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         if (sessionId == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindText(1, sessionId);
         }
         if (sessionId == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindText(2, sessionId);
         }
         if (startTimestamp == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindLong(3, startTimestamp);
         }
         if (startTimestamp == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindLong(4, startTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(5);
         } else {
            stmt.bindLong(5, endTimestamp);
         }
         if (endTimestamp == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindLong(6, endTimestamp);
         }
         stmt.bindLong(7, filterAdTypes);
         int _argIndex = 8;
         Iterator _iterator = adTypes.iterator();
         while (_iterator.hasNext()) {
            String adType = (String)_iterator.next();
            stmt.bindText(_argIndex, adType);
            _argIndex++;
         }
         stmt.bindLong(8 + adTypesSize, filterAdSpaces);
         _argIndex = 9 + adTypesSize;
         _iterator = adSpaces.iterator();
         while (_iterator.hasNext()) {
            String adSpace = (String)_iterator.next();
            stmt.bindText(_argIndex, adSpace);
            _argIndex++;
         }
         double _tmp;
         if (stmt.step()) {
            _tmp = stmt.getDouble(0);
          } else {
            _tmp = 0.0;
          }
         return _tmp;
      } finally {
         stmt.close();
      }
   }

   /**
    * Writes one impression through insertImpression inside a write transaction.
    */
   @Override
   @Nullable
   public Object insert(@NotNull final ImpressionEntity impression, @NotNull Continuation<? super Unit> continuation) {
      // The false/true pair marks this as a non-read-only call run in a transaction, the reverse
      // of the read queries below.
      Object result = DBUtil.performSuspending(
         database,
         false,
         true,
         connection -> insertImpression(this, impression, connection),
         continuation
      );
      // If the call suspended, its marker is passed up so the coroutine resumes later; otherwise
      // the finished insert reports Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   /**
    * Hands the row write to impressionInsertAdapter on the connection that performSuspending
    * supplies.
    */
   public static final Unit insertImpression(ImpressionDaoImpl dao, ImpressionEntity impression, SQLiteConnection connection) {
      dao.impressionInsertAdapter.insert(connection, impression);
      return Unit.INSTANCE;
   }

   /**
    * Counts impressions matching the optional filters; pass null for sessionId, startTimestamp or
    * endTimestamp to skip that condition, and 0 as a flag to skip its list.
    */
   @Override
   @Nullable
   public Object countSessionImpressions(
      @Nullable String sessionId,
      @Nullable Long startTimestamp,
      @Nullable Long endTimestamp,
      @NotNull List<String> adTypes,
      int filterAdTypes,
      @NotNull List<String> adSpaces,
      int filterAdSpaces,
      @NotNull Continuation<? super Integer> continuation
   ) {
      // Both date bounds are inclusive, so a row dated exactly at endTimestamp is counted.
      StringBuilder _stringBuilder = new StringBuilder("\n        SELECT COUNT(*) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
      // Kept so the same count both sizes the IN list and is passed on for binding, keeping
      // placeholders and bound values aligned.
      int _tmpAdTypesSize = adTypes.size();
      // Adds one comma-separated ? per ad type, so the SQL text changes with the list length.
      StringUtil.appendPlaceholders(_stringBuilder, _tmpAdTypesSize);
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("        AND (CASE WHEN ");
      _stringBuilder.append("?");
      _stringBuilder.append(" = 0 THEN 1 ELSE ad_space IN (");
      // The ad-space list gets its own run of placeholders; its size is not passed on, since
      // nothing is bound after it.
      StringUtil.appendPlaceholders(_stringBuilder, adSpaces.size());
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("    ");
      String sql = _stringBuilder.toString();
      // Read-only and outside a transaction; this method passes kind 2, while the other aggregates
      // pass 0, 1, 3 and 4.
      return DBUtil.performSuspending(
         database,
         true,
         false,
         new SessionStatsQuery(
            sql,
            sessionId,
            startTimestamp,
            endTimestamp,
            filterAdTypes,
            adTypes,
            _tmpAdTypesSize,
            filterAdSpaces,
            adSpaces,
            2
         ),
         continuation
      );
   }

   /**
    * Adds up duration over matching rows; COALESCE turns the NULL that SUM gives for no matches
    * into 0.
    */
   @Override
   @Nullable
   public Object sumDuration(
      @Nullable String sessionId,
      @Nullable Long startTimestamp,
      @Nullable Long endTimestamp,
      @NotNull List<String> adTypes,
      int filterAdTypes,
      @NotNull List<String> adSpaces,
      int filterAdSpaces,
      @NotNull Continuation<? super Long> continuation
   ) {
      StringBuilder _stringBuilder = new StringBuilder("\n        SELECT COALESCE(SUM(duration), 0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
      int _tmpAdTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(_stringBuilder, _tmpAdTypesSize);
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("        AND (CASE WHEN ");
      _stringBuilder.append("?");
      _stringBuilder.append(" = 0 THEN 1 ELSE ad_space IN (");
      StringUtil.appendPlaceholders(_stringBuilder, adSpaces.size());
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("    ");
      String sql = _stringBuilder.toString();
      // Same read-only call as the count, with kind 4.
      return DBUtil.performSuspending(
         database,
         true,
         false,
         new SessionStatsQuery(
            sql,
            sessionId,
            startTimestamp,
            endTimestamp,
            filterAdTypes,
            adTypes,
            _tmpAdTypesSize,
            filterAdSpaces,
            adSpaces,
            4
         ),
         continuation
      );
   }

   /**
    * Adds up ecpm over matching rows, giving 0.0 when none match.
    */
   @Override
   @Nullable
   public Object sumEcpm(
      @Nullable String sessionId,
      @Nullable Long startTimestamp,
      @Nullable Long endTimestamp,
      @NotNull List<String> adTypes,
      int filterAdTypes,
      @NotNull List<String> adSpaces,
      int filterAdSpaces,
      @NotNull Continuation<? super Double> continuation
   ) {
      StringBuilder _stringBuilder = new StringBuilder("\n        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
      int _tmpAdTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(_stringBuilder, _tmpAdTypesSize);
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("        AND (CASE WHEN ");
      _stringBuilder.append("?");
      _stringBuilder.append(" = 0 THEN 1 ELSE ad_space IN (");
      StringUtil.appendPlaceholders(_stringBuilder, adSpaces.size());
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("    ");
      String sql = _stringBuilder.toString();
      // Kind 3 for this ecpm sum.
      return DBUtil.performSuspending(
         database,
         true,
         false,
         new SessionStatsQuery(
            sql,
            sessionId,
            startTimestamp,
            endTimestamp,
            filterAdTypes,
            adTypes,
            _tmpAdTypesSize,
            filterAdSpaces,
            adSpaces,
            3
         ),
         continuation
      );
   }

   /**
    * Averages duration over matching rows; AVG of no rows is NULL, which COALESCE maps to 0.0, so
    * an empty match reads the same as an average of zero.
    */
   @Override
   @Nullable
   public Object averageDuration(
      @Nullable String sessionId,
      @Nullable Long startTimestamp,
      @Nullable Long endTimestamp,
      @NotNull List<String> adTypes,
      int filterAdTypes,
      @NotNull List<String> adSpaces,
      int filterAdSpaces,
      @NotNull Continuation<? super Double> continuation
   ) {
      StringBuilder _stringBuilder = new StringBuilder("\n        SELECT COALESCE(AVG(duration), 0.0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
      int _tmpAdTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(_stringBuilder, _tmpAdTypesSize);
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("        AND (CASE WHEN ");
      _stringBuilder.append("?");
      _stringBuilder.append(" = 0 THEN 1 ELSE ad_space IN (");
      StringUtil.appendPlaceholders(_stringBuilder, adSpaces.size());
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("    ");
      String sql = _stringBuilder.toString();
      // Kind 0 for the duration average.
      return DBUtil.performSuspending(
         database,
         true,
         false,
         new SessionStatsQuery(
            sql,
            sessionId,
            startTimestamp,
            endTimestamp,
            filterAdTypes,
            adTypes,
            _tmpAdTypesSize,
            filterAdSpaces,
            adSpaces,
            0
         ),
         continuation
      );
   }

   /**
    * Averages ecpm over matching rows, with the same 0.0 fallback when none match.
    */
   @Override
   @Nullable
   public Object averageEcpm(
      @Nullable String sessionId,
      @Nullable Long startTimestamp,
      @Nullable Long endTimestamp,
      @NotNull List<String> adTypes,
      int filterAdTypes,
      @NotNull List<String> adSpaces,
      int filterAdSpaces,
      @NotNull Continuation<? super Double> continuation
   ) {
      StringBuilder _stringBuilder = new StringBuilder("\n        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
      int _tmpAdTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(_stringBuilder, _tmpAdTypesSize);
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("        AND (CASE WHEN ");
      _stringBuilder.append("?");
      _stringBuilder.append(" = 0 THEN 1 ELSE ad_space IN (");
      StringUtil.appendPlaceholders(_stringBuilder, adSpaces.size());
      _stringBuilder.append(") END)");
      _stringBuilder.append("\n");
      _stringBuilder.append("    ");
      String sql = _stringBuilder.toString();
      // Kind 1 for the ecpm average.
      return DBUtil.performSuspending(
         database,
         true,
         false,
         new SessionStatsQuery(
            sql,
            sessionId,
            startTimestamp,
            endTimestamp,
            filterAdTypes,
            adTypes,
            _tmpAdTypesSize,
            filterAdSpaces,
            adSpaces,
            1
         ),
         continuation
      );
   }

   /**
    * Counts rows whose ad_type equals adType exactly, with no session or date filter.
    */
   @Override
   @Nullable
   public Object countByAdType(@NotNull String adType, @NotNull Continuation<? super Integer> continuation) {
      return DBUtil.performSuspending(database, true, false, connection -> queryIntByString("SELECT COUNT(*) FROM impressions WHERE ad_type = ?", adType, connection), continuation);
   }

   /**
    * Binds one text argument at position 1 and returns the first column as an int, or 0 if no row
    * comes back.
    */
   public static final int queryIntByString(String sql, String bindArg, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         stmt.bindText(1, bindArg);
         return stmt.step() ? (int)stmt.getLong(0) : 0;
      } finally {
         stmt.close();
      }
   }

   /**
    * Sets duration on the row with this id inside a write transaction; an id with no row changes
    * nothing and raises no error.
    */
   @Override
   @Nullable
   public Object updateDuration(@NotNull final String id, final long duration, @NotNull Continuation<? super Unit> continuation) {
      Object result = DBUtil.performSuspending(
         database,
         false,
         true,
         connection -> executeUpdateDuration("UPDATE impressions SET duration = ? WHERE id = ?", duration, id, connection),
         continuation
      );
      // Same suspend-or-Unit return as insert.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   /**
    * Duration is bound before the id to match the order of the two placeholders in the UPDATE.
    */
   public static final Unit executeUpdateDuration(String sql, long duration, String id, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         stmt.bindLong(1, duration);
         stmt.bindText(2, id);
         stmt.step();
      } finally {
         stmt.close();
      }
      return Unit.INSTANCE;
   }

   /**
    * Removes rows dated strictly before cutoffTimestamp; a row dated exactly at the cutoff stays.
    */
   @Override
   @Nullable
   public Object deleteBefore(final long cutoffTimestamp, @NotNull Continuation<? super Unit> continuation) {
      Object result = DBUtil.performSuspending(
         database,
         false,
         true,
         connection -> executeDeleteBefore("DELETE FROM impressions WHERE date < ?", cutoffTimestamp, connection),
         continuation
      );
      // Same suspend-or-Unit return as insert.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   /**
    * A single step runs the DELETE, and the statement is closed even if that step throws.
    */
   public static final Unit executeDeleteBefore(String sql, long cutoffTimestamp, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         stmt.bindLong(1, cutoffTimestamp);
         stmt.step();
      } finally {
         stmt.close();
      }
      return Unit.INSTANCE;
   }

   /**
    * keepCount is the LIMIT of the inner SELECT, so it sets how many of the oldest rows of adType
    * are removed: with five such rows and keepCount 2, the two earliest go and three remain.
    */
   @Override
   @Nullable
   public Object deleteOldestByAdType(@NotNull final String adType, final int keepCount, @NotNull Continuation<? super Unit> continuation) {
      Object result = DBUtil.performSuspending(
         database,
         false,
         true,
         connection -> executeDeleteOldest("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = ? ORDER BY date ASC LIMIT ?)", adType, keepCount, connection),
         continuation
      );
      // Same suspend-or-Unit return as insert.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   /**
    * adType binds to the ad_type test and keepCount to the LIMIT, in that order.
    */
   public static final Unit executeDeleteOldest(String sql, String adType, int keepCount, SQLiteConnection connection) {
      SQLiteStatement stmt = connection.prepare(sql);
      try {
         stmt.bindText(1, adType);
         stmt.bindLong(2, keepCount);
         stmt.step();
      } finally {
         stmt.close();
      }
      return Unit.INSTANCE;
   }
}
