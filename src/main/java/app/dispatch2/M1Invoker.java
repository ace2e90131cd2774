/*
 * Exposes a m1_2 instance as a no-argument Kotlin function: kind 0 returns the result of e, kind 1
 * returns a's and any other kind returns d's.
 */
package app.dispatch2;

import com.inmobi.media.m1_2;

import kotlin.jvm.functions.Function0;

public final class M1Invoker implements Function0 {
    public final int kind;
    public final m1_2 target;

    public M1Invoker(m1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return m1_2.e(target);
            case 1: return m1_2.a(target);
            default: return m1_2.d(target);
        }
    }
}
