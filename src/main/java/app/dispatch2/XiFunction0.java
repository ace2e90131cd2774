/*
 * Wraps an xi instance as a Function0 that returns one of two xi static results. Unlike the other
 * wrappers here, the constructor takes the selector first; 0 calls xi.b and anything else calls
 * xi.c.
 */
package app.dispatch2;

import com.inmobi.media.xi;

import kotlin.jvm.functions.Function0;

public final class XiFunction0 implements Function0 {

    public final xi target;
    // picks which xi method invoke() calls
    public final int selector;

    public XiFunction0(int selector, xi target) {
        this.selector = selector;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return xi.b(this.target);
            default:
                return xi.c(this.target);
        }
    }
}
