/*
 * Binds a string to a no-argument function that passes it to one of four TextActionsKt helpers.
 */
package androidx.compose.ui.test;

import kotlin.jvm.functions.Function0;

public final class P_2 implements Function0 {
    public final int b;
    public final String c;

    public P_2(String str, int i) {
        this.b = i;
        this.c = str;
    }

    @Override
    public final Object invoke() {
        // Selectors 0, 1 and 2 map to b, g and a. Anything else, including negative values,
        // reaches j.
        switch (this.b) {
            case 0:
                return TextActionsKt.b(this.c);
            case 1:
                return TextActionsKt.g(this.c);
            case 2:
                return TextActionsKt.a(this.c);
            default:
                return TextActionsKt.j(this.c);
        }
    }
}
