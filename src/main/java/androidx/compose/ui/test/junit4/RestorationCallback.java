/*
 * Dispatches one Kotlin one-argument call to either of two static helpers, choosing by the kind
 * fixed at construction and passing the stored owner along with the argument.
 */
package androidx.compose.ui.test.junit4;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class RestorationCallback implements Function1<Object, Object> {
    public final int kind;
    public final Object owner;

    public RestorationCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 needs owner to be a RestorationRegistry; any other kind, such as 1 or -3, needs a
        // StateRestorationTester owner and a DisposableEffectScope argument, otherwise the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return StateRestorationTester.RestorationRegistry.a((StateRestorationTester.RestorationRegistry) this.owner, obj);
            default:
                return StateRestorationTester$setContent$1.a((StateRestorationTester) this.owner, (DisposableEffectScope) obj);
        }
    }
}
