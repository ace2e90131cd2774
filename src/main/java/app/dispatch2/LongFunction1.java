/*
 * Turns a long and a kind into a one-argument Kotlin function. invoke casts its argument to the
 * type the chosen branch expects and calls a static helper with the long first. Branches cover
 * compose test gesture helpers, an auto-closing database wrapper, request options and a delete
 * query, so the expected argument type changes with kind.
 */
package app.dispatch2;

import androidx.room.support.AutoClosingRoomOpenHelper;

import com.inmobi.media.N2_2;
import com.inmobi.media.q;
import com.weldedor.android.xmediator.core.internal.wh;

import kotlin.jvm.functions.Function1;

public final class LongFunction1 implements Function1 {
    public final int kind;
    public final long value;

    public LongFunction1(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        // A kind paired with the wrong argument type throws ClassCastException at invoke time,
        // while a null argument passes the cast and reaches the helper.
        switch (kind) {
            case 0: return q.a(value, (N2_2) o);
            // Kinds 1 to 5 all call gesture helpers on the touch injection scope and differ only
            // in which helper runs.
            case 1: return androidx.compose.ui.test.GestureScopeKt.f(value, (androidx.compose.ui.test.TouchInjectionScope) o);
            case 2: return androidx.compose.ui.test.GestureScopeKt.o(value, (androidx.compose.ui.test.TouchInjectionScope) o);
            case 3: return androidx.compose.ui.test.GestureScopeKt.x(value, (androidx.compose.ui.test.TouchInjectionScope) o);
            case 4: return androidx.compose.ui.test.GestureScopeKt.w(value, (androidx.compose.ui.test.TouchInjectionScope) o);
            case 5: return androidx.compose.ui.test.GestureScopeKt.k(value, (androidx.compose.ui.test.TouchInjectionScope) o);
            case 6: return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(value, (androidx.sqlite.db.SupportSQLiteDatabase) o);
            case 7: return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.m(value, (androidx.sqlite.db.SupportSQLiteDatabase) o);
            case 8: return com.moloco.sdk.acm.http.f.a(value, (network.RequestOptions) o);
            case 9: return com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2.a(value, (network.RequestOptions) o);
            // Any other kind hands wh.a a fixed delete statement for impressions with one
            // placeholder, together with the stored value and the connection.
            default: return wh.a("DELETE FROM impressions WHERE date < ?", value, (androidx.sqlite.SQLiteConnection) o);
        }
    }
}
