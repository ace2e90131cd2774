/*
 * Defers a call pairing a stored Function1 with an Ah owner until run, so the pair can be passed
 * wherever a Runnable is expected.
 */
package app.dispatch2;

import com.inmobi.media.Ah;
import com.inmobi.media.wh;

import kotlin.jvm.functions.Function1;

public final class ArgumentRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function1 function;
    public final /* synthetic */ Ah owner;

    /**
     * The parameter order is kind, owner, function, which differs from the field order; both
     * references are stored as given, with no null check.
     */
    public /* synthetic */ ArgumentRunnable(int kind, Ah owner, Function1 function) {
        this.kind = kind;
        this.function = function;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 reach Ah.b and Ah.a with the function first; any other kind goes to wh.a,
        // with the same argument order.
        switch (this.kind) {
            case 0:
                Ah.b(this.function, this.owner);
                return;
            case 1:
                Ah.a(this.function, this.owner);
                return;
            default:
                wh.a(this.function, this.owner);
                return;
        }
    }
}
