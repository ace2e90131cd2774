/*
 * Adapts a captured four-argument function to a three-argument call whose arguments must be a
 * Pair, a Composer and an Integer. It hands the function and all three arguments to one of two
 * static helpers chosen by the selector.
 */
package androidx.compose.runtime;

import app.functions.Function3Type;
import app.functions.Function4Type;

import kotlin.Pair;

public final class q implements Function3Type {
    public final Function4Type c;
    // Selects which body invoke() runs.
    public final int b;

    public q(Function4Type function4, int i) {
        this.b = i;
        this.c = function4;
    }

    @Override // app.functions.Function3Type
    public final Object invoke(Object p0, Object p1, Object p2) {
        int i = this.b;
        Pair pair = (Pair) p0;
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (i) {
            case 0:
                return MovableContentKt.k(this.c, pair, composer, intValue);
            default:
                return MovableContentKt.a(this.c, pair, composer, intValue);
        }
    }
}
