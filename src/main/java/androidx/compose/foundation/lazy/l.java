/*
 * A zero-argument factory that holds two ints and passes them, in stored order, to one of three
 * ...StateKt functions each time invoke runs. Mode 0 uses the list one, 1 the grid one, and any
 * other value, negative included, the staggered grid one.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridStateKt;

import kotlin.jvm.functions.Function0;

public final class l implements Function0 {

    // Selects list, grid or staggered grid state creation.
    public final int b;
    public final int c;
    public final int d;

    /**
     * The mode is the last argument: for example l(3, 40, 1) makes invoke call
     * LazyGridStateKt.a(3, 40).
     */
    public l(int i, int i2, int i3) {
        this.b = i3;
        this.c = i;
        this.d = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return LazyListStateKt.c(this.c, this.d);
            case 1:
                return LazyGridStateKt.a(this.c, this.d);
            default:
                return LazyStaggeredGridStateKt.a(this.c, this.d);
        }
    }
}
