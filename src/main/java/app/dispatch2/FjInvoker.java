/*
 * Wraps a Fj instance and a kind as a no-argument Kotlin function. invoke calls one of Fj's static
 * one-argument methods on that instance and returns its result as the function's value. The kind
 * is fixed at construction, so one invoker always makes the same call.
 */
package app.dispatch2;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class FjInvoker implements Function0 {
    public final int kind;
    public final Fj target;

    public FjInvoker(Fj target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The kinds are not in method-name order: 0 and 1 call a and b, 2 to 9 call l to s, 10 to
        // 17 call c to j, and any other value calls k. For example, kind 10 calls c and kind 18
        // falls to k.
        switch (kind) {
            case 0: return com.inmobi.media.Fj.a(target);
            case 1: return com.inmobi.media.Fj.b(target);
            case 2: return com.inmobi.media.Fj.l(target);
            case 3: return com.inmobi.media.Fj.m(target);
            case 4: return com.inmobi.media.Fj.n(target);
            case 5: return com.inmobi.media.Fj.o(target);
            case 6: return com.inmobi.media.Fj.p(target);
            case 7: return com.inmobi.media.Fj.q(target);
            case 8: return com.inmobi.media.Fj.r(target);
            case 9: return com.inmobi.media.Fj.s(target);
            case 10: return com.inmobi.media.Fj.c(target);
            case 11: return com.inmobi.media.Fj.d(target);
            case 12: return com.inmobi.media.Fj.e(target);
            case 13: return com.inmobi.media.Fj.f(target);
            case 14: return com.inmobi.media.Fj.g(target);
            case 15: return com.inmobi.media.Fj.h(target);
            case 16: return com.inmobi.media.Fj.i(target);
            case 17: return com.inmobi.media.Fj.j(target);
            default: return com.inmobi.media.Fj.k(target);
        }
    }
}
