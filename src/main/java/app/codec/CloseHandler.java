/*
 * A Function1 callback that passes a Throwable to two io.ktor.utils.io m_2 objects. A null
 * argument does nothing.
 */
package app.codec;

import io.ktor.utils.io.V_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CloseHandler implements Function1 {
    public final int switching_field;
    public final io.ktor.utils.io.m_2 $first;
    public final io.ktor.utils.io.m_2 $second;

    public CloseHandler(io.ktor.utils.io.m_2 first, io.ktor.utils.io.m_2 second, int i) {
        this.switching_field = i;
        this.$first = first;
        this.$second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = this.switching_field;
        Throwable th = (Throwable) p1;
        // Value 0 reports the throwable through V_2.a for each object; any other value calls b
        // directly on each. In both branches first is handled before second, and second is reached
        // only if the first call returns normally.
        switch (i) {
            case 0:
                // A null throwable returns Unit without touching either object.
                if (th == null) {
                    return Unit.INSTANCE;
                }
                V_2.a(this.$first, th);
                V_2.a(this.$second, th);
                return Unit.INSTANCE;
            default:
                if (th == null) {
                    return Unit.INSTANCE;
                }
                this.$first.b(th);
                this.$second.b(th);
                return Unit.INSTANCE;
        }
    }
}
