/*
 * Wraps an so instance as a Function0 that returns the result of one of two so static methods.
 * Selector 0 calls so.a; every other selector calls so.b.
 */
package app.dispatch2;

import com.inmobi.media.so;

import kotlin.jvm.functions.Function0;

public final class TargetFunction0 implements Function0 {

    public final so target;
    // picks which so method invoke() calls
    public final int selector;

    public TargetFunction0(so target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return so.a(this.target);
            default:
                return so.b(this.target);
        }
    }
    
}
