/*
 * Binds one MagnifierNode to a no-argument callback that runs MagnifierNode.a, b or c on it,
 * chosen by the mode. Any mode other than 0 or 1 runs c, and the same node is used on every call.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class x_2 implements Function0 {

    // Selects which magnifier callback invoke runs.
    public final int b;
    public final MagnifierNode c;

    /**
     * The node comes first and the mode second.
     */
    public x_2(MagnifierNode magnifierNode, int i) {
        this.b = i;
        this.c = magnifierNode;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return MagnifierNode.a(this.c);
            case 1:
                return MagnifierNode.b(this.c);
            default:
                return MagnifierNode.c(this.c);
        }
    }
}
