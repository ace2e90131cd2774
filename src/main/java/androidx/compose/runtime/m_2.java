/*
 * Adapts a captured function to a three-argument call of an argument, a Composer and an Integer,
 * and forwards it to one of three static helpers. Selectors 0 and 1 treat the captured function as
 * a five-argument function and the first argument as ContentArguments. Any other selector treats
 * the captured function as a three-argument function and passes the first argument through uncast.
 */
package androidx.compose.runtime;

import common.AnyFunction;
import common.ContentArguments;
import app.functions.Function3Type;
import app.functions.Function5Type;

public final class m_2 implements Function3Type {
    public final AnyFunction c;
    // Selects which body invoke() runs.
    public final int b;

    public m_2(AnyFunction function, int i) {
        this.b = i;
        this.c = function;
    }

    @Override // app.functions.Function3Type
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.b) {
            case 0:
                Function5Type function5 = (Function5Type) this.c;
                ContentArguments arguments = (ContentArguments) p0;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                // Cases 0 and 1 cast in the same way and differ only in which helper receives the
                // values.
                return MovableContentKt.i(function5, arguments, composer, intValue);
            case 1:
                ContentArguments arguments2 = (ContentArguments) p0;
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                return MovableContentKt.f((Function5Type) this.c, arguments2, composer2, intValue2);
            default:
                Composer composer3 = (Composer) p1;
                int intValue3 = ((Integer) p2).intValue();
                return MovableContentKt.h((Function3Type) this.c, p0, composer3, intValue3);
        }
    }
}
