/*
 * Wraps a Qd_2 instance as a Function0 that returns the result of one of two Qd_2 static methods.
 * Selector 0 calls Qd_2.a; any other value calls Qd_2.b.
 */
package app.dispatch2;

import com.inmobi.media.Qd_2;

import kotlin.jvm.functions.Function0;

public final class QdFunction0 implements Function0 {

    public final Qd_2 target;
    // picks which Qd_2 method invoke() calls
    public final int selector;

    public QdFunction0(Qd_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Qd_2.a(this.target);
            default:
                return Qd_2.b(this.target);
        }
    }
}
