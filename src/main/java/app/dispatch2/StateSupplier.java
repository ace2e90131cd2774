/*
 * Produces a value from a Yc_2 target as a Kotlin Function0, calling the selected getter anew on
 * every invoke instead of caching its result.
 */
package app.dispatch2;

import com.inmobi.media.Yc_2;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Yc_2 target;

    public /* synthetic */ StateSupplier(Yc_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind picks the getter: 0 is c, 1 is e, 2 is b, 3 is a, and any other value is d.
        switch (this.kind) {
            case 0:
                return Yc_2.c(this.target);
            case 1:
                return Yc_2.e(this.target);
            case 2:
                return Yc_2.b(this.target);
            case 3:
                return Yc_2.a(this.target);
            default:
                return Yc_2.d(this.target);
        }
    }
}
