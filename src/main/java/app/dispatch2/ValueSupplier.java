/*
 * Supplies a value from a U_2 target as a Kotlin Function0: kind 0 calls U_2.c and any other kind
 * U_2.b, with a fresh call on each invoke rather than reuse of an earlier result.
 */
package app.dispatch2;

import com.inmobi.media.U_2;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ U_2 target;

    public /* synthetic */ ValueSupplier(U_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return U_2.c(this.target);
            default:
                return U_2.b(this.target);
        }
    }
}
