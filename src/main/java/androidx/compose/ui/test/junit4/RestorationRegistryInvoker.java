/*
 * Wraps a RestorationRegistry in a no-argument Kotlin function that forwards it to one of two
 * static StateRestorationTester methods, picked by kind.
 */
package androidx.compose.ui.test.junit4;

import kotlin.jvm.functions.Function0;

public final class RestorationRegistryInvoker implements Function0<Object> {
    public final int kind;
    public final StateRestorationTester.RestorationRegistry registry;

    public RestorationRegistryInvoker(StateRestorationTester.RestorationRegistry registry, int kind) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 selects d; every other value, negative ones included, falls to the default and
        // selects c.
        switch (this.kind) {
            case 0:
                return StateRestorationTester.d(this.registry);
            default:
                return StateRestorationTester.c(this.registry);
        }
    }
}
