/*
 * Binds a captured object to one of two static one-argument handlers and passes the call argument
 * along with it. Selector 0 picks the GapComposer handler, and any other value picks the
 * LinkComposer handler.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    public final Object c;
    // Selects which body invoke() runs.
    public final int b;

    public f(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return GapComposer.e(this.c, obj);
            default:
                return LinkComposer.c(this.c, obj);
        }
    }
}
