/*
 * Holds a LazyLayoutCacheWindow and two ints, and on each invoke forwards them in that order to
 * LazyListStateKt.a in mode 0 or LazyGridStateKt.b for any other mode. The cache window field is
 * typed, so unlike the strategy-holding factory nothing is cast.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

import kotlin.jvm.functions.Function0;

public final class n implements Function0 {

    // 0 creates list state, anything else grid state.
    public final int b;
    public final LazyLayoutCacheWindow c;
    public final int d;
    public final int e;

    /**
     * The trailing int is the mode; the two before it are passed on unchanged.
     */
    public n(LazyLayoutCacheWindow lazyLayoutCacheWindow, int i, int i2, int i3) {
        this.b = i3;
        this.c = lazyLayoutCacheWindow;
        this.d = i;
        this.e = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return LazyListStateKt.a(this.c, this.d, this.e);
            default:
                return LazyGridStateKt.b(this.c, this.d, this.e);
        }
    }
}
