/*
 * Exposes captured movable content as a three-argument function. The first argument passes through
 * uncast, while the second must be a Composer and the third an Integer. Selector 0 calls one
 * static helper and any other value calls the other.
 */
package androidx.compose.runtime;

import app.functions.Function3Type;

public final class p implements Function3Type {
    public final MovableContent c;
    // Selects which body invoke() runs.
    public final int b;

    public p(MovableContent movableContent, int i) {
        this.b = i;
        this.c = movableContent;
    }

    @Override // app.functions.Function3Type
    public final Object invoke(Object p0, Object p1, Object p2) {
        int i = this.b;
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (i) {
            case 0:
                return MovableContentKt.b(this.c, p0, composer, intValue);
            default:
                return MovableContentKt.g(this.c, p0, composer, intValue);
        }
    }
}
