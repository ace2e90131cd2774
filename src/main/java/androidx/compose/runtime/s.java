/*
 * Exposes captured movable content as a five-argument function. The first three arguments pass
 * through as they are, the fourth is cast to Composer and the fifth is unboxed to an int. One of
 * two static helpers, chosen by the selector, then receives them.
 */
package androidx.compose.runtime;

import app.functions.Function5Type;

public final class s implements Function5Type {
    public final MovableContent c;
    // Selects which body invoke() runs.
    public final int b;

    public s(MovableContent movableContent, int i) {
        this.b = i;
        this.c = movableContent;
    }

    @Override // app.functions.Function5Type
    public final Object invoke(Object o1, Object o2, Object o3, Object o4, Object obj) {
        switch (this.b) {
            case 0:
                Composer composer = (Composer) o4;
                int intValue = ((Integer) obj).intValue();
                return MovableContentKt.j(this.c, o1, o2, o3, composer, intValue);
            default:
                Composer composer2 = (Composer) o4;
                int intValue2 = ((Integer) obj).intValue();
                return MovableContentKt.l(this.c, o1, o2, o3, composer2, intValue2);
        }
    }
}
