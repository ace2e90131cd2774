/*
 * Wraps an Rc_2 instance as a Function0 that returns the result of one of two Rc_2 static methods.
 * Selector 0 calls Rc_2.b and any other value calls Rc_2.a, the reverse of the letter order.
 */
package app.dispatch2;

import com.inmobi.media.Rc_2;

import kotlin.jvm.functions.Function0;

public final class RcFunction0 implements Function0 {

    public final Rc_2 target;
    // picks which Rc_2 method invoke() calls
    public final int selector;

    public RcFunction0(Rc_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Rc_2.b(this.target);
            default:
                return Rc_2.a(this.target);
        }
    }
}
