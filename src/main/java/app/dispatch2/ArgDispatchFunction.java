/*
 * Adapts three static two-argument calls to the single-argument Function1 shape. The boolean flag
 * and the selector are fixed at construction, and invoke supplies the remaining argument. The
 * argument is cast on each call, so a value of the wrong type fails with ClassCastException only
 * when invoke runs.
 */
package app.dispatch2;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.inmobi.media.Ha_2;
import com.inmobi.media.xi;

import io.bidmachine.BidMachine;
import io.bidmachine.internal.A;

import kotlin.jvm.functions.Function1;

public final class ArgDispatchFunction implements Function1 {

    public final boolean flag;
    // picks which call invoke() makes
    public final int selector;

    public ArgDispatchFunction(boolean flag, int selector) {
        this.selector = selector;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.selector) {
            case 0:
                return Ha_2.a(this.flag, (xi) arg);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.t(this.flag, (SupportSQLiteDatabase) arg);
            default:
                return BidMachine.l(this.flag, (A) arg);
        }
    }
}
