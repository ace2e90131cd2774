/*
 * Holds one untyped value and, when invoked, hands it to one of four helpers: two in ActionsKt,
 * one in EspressoLink and one in TestMonotonicFrameClock.
 */
package androidx.compose.ui.test;

import androidx.compose.ui.semantics.SemanticsPropertyKey;

import kotlin.jvm.functions.Function0;

public final class b implements Function0 {
    public final int b;
    public final Object c;

    public b(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        // Only branch 1 passes the value uncast. The others cast it, so an object of the wrong
        // type fails with ClassCastException when invoked, not when constructed.
        switch (this.b) {
            case 0:
                return ActionsKt.d((SemanticsPropertyKey) this.c);
            case 1:
                return ActionsKt.h(this.c);
            case 2:
                return EspressoLink.a((androidx.test.espresso.IdlingResource.ResourceCallback) this.c);
            default:
                return TestMonotonicFrameClock.a((TestMonotonicFrameClock) this.c);
        }
    }
}
