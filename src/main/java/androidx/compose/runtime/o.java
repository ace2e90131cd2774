/*
 * Exposes captured movable content as a six-argument function. The first four arguments go through
 * untouched, the fifth is cast to Composer and the sixth is unboxed to an int. The selector picks
 * which of two static helpers receives them.
 */
package androidx.compose.runtime;

import app.functions.Function6Type;

public final class o implements Function6Type {
    public final MovableContent c;
    // Selects which body invoke() runs.
    public final int b;

    public o(MovableContent movableContent, int i) {
        this.b = i;
        this.c = movableContent;
    }

    @Override // app.functions.Function6Type
    public final Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5, Object obj) {
        switch (this.b) {
            case 0:
                Composer composer = (Composer) o5;
                int intValue = ((Integer) obj).intValue();
                return MovableContentKt.o(this.c, o1, o2, o3, o4, composer, intValue);
            default:
                Composer composer2 = (Composer) o5;
                int intValue2 = ((Integer) obj).intValue();
                return MovableContentKt.c(this.c, o1, o2, o3, o4, composer2, intValue2);
        }
    }
}
