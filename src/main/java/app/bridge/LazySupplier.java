/*
 * i53 supplier that builds its value from a stored source and p30 parameter; kind decides whether
 * source is used as a Class passed to static he0 factories or as an he0 instance.
 */
package app.bridge;

import yads.he0;
import yads.i53;
import yads.p30;

public final class LazySupplier implements i53 {
    public final int kind;
    public final Object source;
    public final p30 param;

    public LazySupplier(Object source, p30 param, int kind) {
        this.kind = kind;
        this.source = source;
        this.param = param;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object source = this.source;
        p30 param = this.param;
        // Kinds 0, 1 and 2 need source to be a Class and call c, b and a; any other kind needs an
        // he0 and calls its instance method a, otherwise the cast fails.
        switch (kind) {
            case 0:
                return he0.c((Class) source, param);
            case 1:
                return he0.b((Class) source, param);
            case 2:
                return he0.a((Class) source, param);
            default:
                return ((he0) source).a(param);
        }
    }
}
