/*
 * Turns a captured six-argument function into a three-argument one that takes an Object array, a
 * Composer and an Integer. It passes all three, plus the function, to one of two static helpers
 * chosen by the selector.
 */
package androidx.compose.runtime;

import app.functions.Function3Type;
import app.functions.Function6Type;

public final class n implements Function3Type {
    public final Function6Type c;
    // Selects which body invoke() runs.
    public final int b;

    public n(Function6Type function6, int i) {
        this.b = i;
        this.c = function6;
    }

    @Override // app.functions.Function3Type
    public final Object invoke(Object p0, Object p1, Object p2) {
        int i = this.b;
        Object[] objArr = (Object[]) p0;
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (i) {
            case 0:
                return MovableContentKt.d(this.c, objArr, composer, intValue);
            default:
                return MovableContentKt.n(this.c, objArr, composer, intValue);
        }
    }
}
