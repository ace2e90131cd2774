/*
 * Wraps a captured one-argument function as a two-argument callback whose second argument must be
 * Unit. It hands the function, the first argument and that Unit to one of two static Updater
 * helpers chosen by the selector.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class z_2 implements Function2 {
    public final Function1 c;
    // Selects which body invoke() runs.
    public final int b;

    public z_2(Function1 function1, int i) {
        this.b = i;
        this.c = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.b) {
            case 0:
                return Updater.b(this.c, obj, (Unit) obj2);
            default:
                return Updater.a(this.c, obj, (Unit) obj2);
        }
    }
}
