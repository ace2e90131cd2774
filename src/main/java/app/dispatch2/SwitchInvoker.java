/*
 * No-argument Kotlin function over a Zc_2 instance. It calls the static a of one of four classes,
 * chosen by kind, and returns its result.
 */
package app.dispatch2;

import com.inmobi.media.Zc_2;

import kotlin.jvm.functions.Function0;

public final class SwitchInvoker implements Function0 {
    public final int kind;
    public final Zc_2 target;

    public SwitchInvoker(Zc_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 select Aj, Lc_2 and V5_2 in that order, and any other kind selects g3_2.
        switch (kind) {
            case 0: return com.inmobi.media.Aj.a(target);
            case 1: return com.inmobi.media.Lc_2.a(target);
            case 2: return com.inmobi.media.V5_2.a(target);
            default: return com.inmobi.media.g3_2.a(target);
        }
    }
}
