/*
 * Exposes a na_2 instance as a no-argument Kotlin function and picks between two overloads of
 * na_2.a by kind.
 */
package app.dispatch2;

import com.inmobi.media.na_2;

import kotlin.jvm.functions.Function0;

public final class NaInvoker implements Function0 {
    public final int kind;
    public final na_2 target;

    public NaInvoker(na_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Kind 0 uses the two-argument overload with a fixed name string, and any other
                // kind uses the one-argument form.
                return na_2.a(target, "IncompleteLogFinalizer");
            }
            default: {
                return na_2.a(target);
            }
        }
    }
}
