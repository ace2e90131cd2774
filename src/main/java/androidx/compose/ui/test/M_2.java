/*
 * Adapts a SemanticsNodeInteraction and a string into a one-argument function over an Iterable,
 * choosing between two static SemanticsNodeInteraction helpers by the stored selector.
 */
package androidx.compose.ui.test;

import kotlin.jvm.functions.Function1;

public final class M_2 implements Function1 {
    public final int b;
    public final String d;
    public final SemanticsNodeInteraction c;

    public M_2(SemanticsNodeInteraction semanticsNodeInteraction, String str, int i) {
        this.b = i;
        this.c = semanticsNodeInteraction;
        this.d = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 picks a, and every other value, not only 1, falls through to b. The argument
        // is cast to Iterable, so any other type throws ClassCastException.
        switch (this.b) {
            case 0:
                return SemanticsNodeInteraction.a(this.c, this.d, (Iterable) obj);
            default:
                return SemanticsNodeInteraction.b(this.c, this.d, (Iterable) obj);
        }
    }
}
