/*
 * Carries a string and a flag into a one-argument function. Selectors 0 to 3 apply a FiltersKt
 * helper to a SemanticsNode, and any other selector calls BidMachine.n.
 */
package androidx.compose.ui.test;

import androidx.compose.ui.semantics.SemanticsNode;

import io.bidmachine.BidMachine;

import kotlin.jvm.functions.Function1;

public final class z_2 implements Function1 {
    public final int b;
    public final String c;
    public final boolean d;

    public z_2(int i, String str, boolean z) {
        this.b = i;
        this.c = str;
        this.d = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every filter branch gets the same string and flag in the same order; only the helper
        // differs.
        switch (this.b) {
            case 0:
                return FiltersKt.i(this.c, this.d, (SemanticsNode) obj);
            case 1:
                return FiltersKt.n(this.c, this.d, (SemanticsNode) obj);
            case 2:
                return FiltersKt.f(this.c, this.d, (SemanticsNode) obj);
            case 3:
                return FiltersKt.m(this.c, this.d, (SemanticsNode) obj);
            default:
                // This branch passes the flag before the string, the reverse of the filter
                // branches.
                String arg = this.c;
                return BidMachine.n(this.d, arg, (io.bidmachine.internal.A) obj);
        }
    }

    /**
     * Fixes the selector at 4, so invoke always takes the last branch.
     */
    public z_2(boolean z, String str) {
        this.b = 4;
        this.d = z;
        this.c = str;
    }
}
