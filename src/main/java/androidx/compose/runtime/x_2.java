/*
 * Binds a Recomposer to one of two static no-argument actions so the call can be deferred as a
 * Function0. Selector 0 picks one action and any other value picks the other.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class x_2 implements Function0 {
    public final Recomposer c;
    // Selects which body invoke() runs.
    public final int b;

    public x_2(Recomposer recomposer, int i) {
        this.b = i;
        this.c = recomposer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return Recomposer.e(this.c);
            default:
                return Recomposer.a(this.c);
        }
    }
}
