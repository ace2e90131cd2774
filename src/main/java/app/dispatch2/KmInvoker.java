/*
 * Presents a km instance as a no-argument Kotlin function whose invoke calls one static km
 * accessor, fixed by kind, and returns its result.
 */
package app.dispatch2;

import com.inmobi.media.km;

import kotlin.jvm.functions.Function0;

public final class KmInvoker implements Function0 {
    public final int kind;
    public final km target;

    public KmInvoker(km target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The order is irregular: kind 0 calls e, kind 10 calls a, and anything from 14 upward or
        // below 0 calls h. Look up the case rather than assuming letter order.
        switch (kind) {
            case 0: return km.e(target);
            case 1: return km.b(target);
            case 2: return km.j(target);
            case 3: return km.n(target);
            case 4: return km.c(target);
            case 5: return km.k(target);
            case 6: return km.o(target);
            case 7: return km.l(target);
            case 8: return km.m(target);
            case 9: return km.i(target);
            case 10: return km.a(target);
            case 11: return km.f(target);
            case 12: return km.d(target);
            case 13: return km.g(target);
            default: return km.h(target);
        }
    }
}
