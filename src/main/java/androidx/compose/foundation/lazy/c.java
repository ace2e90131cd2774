/*
 * Turns an index into the result of one of two LazyListIntervalContent lookups, both given the
 * same captured object.
 */
package androidx.compose.foundation.lazy;

import kotlin.jvm.functions.Function1;

public final class c implements Function1 {

    // Selects which interval lookup invoke runs.
    public final int b;
    public final Object c;

    public c(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.b;
        // Any Number is accepted and truncated with intValue, so a Long or Double index also
        // works.
        int iIntValue = ((Number) obj).intValue();
        switch (i) {
            case 0:
                return LazyListIntervalContent.c(iIntValue, this.c);
            default:
                return LazyListIntervalContent.b(iIntValue, this.c);
        }
    }
}
