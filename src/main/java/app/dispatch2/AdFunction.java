/*
 * Wraps an Ah owner as a Kotlin one-argument function that hands the owner and the incoming
 * argument to a static Ah.a overload.
 */
package app.dispatch2;

import com.inmobi.media.Ah;
import com.inmobi.media.nh;
import com.inmobi.media.vh;

import kotlin.jvm.functions.Function1;

public final class AdFunction implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Ah owner;

    public /* synthetic */ AdFunction(Ah owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts the argument to nh, and every other kind, negative ones included, casts it
        // to vh, so a mismatched argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return Ah.a(this.owner, (nh)obj);
            default:
                return Ah.a(this.owner, (vh)obj);
        }
    }
}
