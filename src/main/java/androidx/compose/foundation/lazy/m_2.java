/*
 * Holds two ints and a prefetch strategy, and on each invoke passes them to LazyListStateKt.b in
 * mode 0 or LazyGridStateKt.e otherwise. The strategy is kept as Object and cast to the list or
 * grid strategy type only inside invoke, so its type must match the mode.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;

import kotlin.jvm.functions.Function0;

public final class m_2 implements Function0 {

    // 0 creates list state, anything else grid state.
    public final int b;
    public final int c;
    public final int d;
    public final Object e;

    /**
     * The mode is the third int and the strategy comes after it.
     */
    public m_2(int i, int i2, int i3, Object obj) {
        this.b = i3;
        this.c = i;
        this.d = i2;
        this.e = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return LazyListStateKt.b(this.c, this.d, (LazyListPrefetchStrategy) this.e);
            default:
                return LazyGridStateKt.e(this.c, this.d, (LazyGridPrefetchStrategy) this.e);
        }
    }
}
