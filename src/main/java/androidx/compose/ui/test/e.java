/*
 * Pairs a SemanticsNode with an int so that a no-argument call can run ActionsKt.l or ActionsKt.i
 * on them.
 */
package androidx.compose.ui.test;

import androidx.compose.ui.semantics.SemanticsNode;

import kotlin.jvm.functions.Function0;

public final class e implements Function0 {
    public final int b;
    public final int d;
    public final SemanticsNode c;

    /**
     * The second int parameter is the selector, and the first is the value stored in d.
     */
    public e(SemanticsNode semanticsNode, int i, int i2) {
        this.b = i2;
        this.c = semanticsNode;
        this.d = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return ActionsKt.l(this.c, this.d);
            default:
                return ActionsKt.i(this.c, this.d);
        }
    }
}
