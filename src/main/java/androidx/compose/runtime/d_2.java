/*
 * Adapts one of three static calls that take a Composer and an int to the two-argument function
 * interface. The selector given to the constructor fixes which call invoke() makes.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

public final class d_2 implements Function2 {
    // Selects which body invoke() runs.
    public final int b;

    public d_2(int i) {
        this.b = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        int i = this.b;
        Composer composer = (Composer) p0;
        int intValue = ((Integer) p1).intValue();
        switch (i) {
            case 0:
                return ComposableSingletons$CompositionKt.b(composer, intValue);
            case 1:
                return ComposableSingletons$CompositionKt.a(composer, intValue);
            // Any selector other than 0 or 1, such as 2 or -1, lands here.
            default:
                return ComposableSingletons$RecomposerKt.a(composer, intValue);
        }
    }
}
