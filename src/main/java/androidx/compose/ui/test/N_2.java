/*
 * Wraps a RestorationRegistry as a no-argument function that forwards it to one of two static
 * StateRestorationTester helpers.
 */
package androidx.compose.ui.test;

import kotlin.jvm.functions.Function0;

public final class N_2 implements Function0 {
    public final int b;
    public final StateRestorationTester.RestorationRegistry c;

    public N_2(StateRestorationTester.RestorationRegistry restorationRegistry, int i) {
        this.b = i;
        this.c = restorationRegistry;
    }

    @Override
    public final Object invoke() {
        // Selector 0 calls a; any other value calls b.
        switch (this.b) {
            case 0:
                return StateRestorationTester.a(this.c);
            default:
                return StateRestorationTester.b(this.c);
        }
    }
}
