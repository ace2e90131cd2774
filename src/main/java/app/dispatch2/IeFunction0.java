/*
 * Wraps one Ie instance so that a chosen Ie static method can be invoked later as a Function0 and
 * its result returned. Selectors 0 to 6 each name one Ie method; any other value, including 7 or a
 * negative, calls Ie.d.
 */
package app.dispatch2;

import com.inmobi.media.Ie;

import kotlin.jvm.functions.Function0;

public final class IeFunction0 implements Function0 {

    public final Ie target;
    // picks which Ie method invoke() calls
    public final int selector;

    public IeFunction0(Ie target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Ie.g(this.target);
            case 1:
                return Ie.c(this.target);
            case 2:
                return Ie.e(this.target);
            case 3:
                return Ie.h(this.target);
            case 4:
                return Ie.b(this.target);
            case 5:
                return Ie.a(this.target);
            case 6:
                return Ie.f(this.target);
            default:
                return Ie.d(this.target);
        }
    }
}
