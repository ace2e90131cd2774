/*
 * Forwards two lists and a flag, together with the PlacementScope given to invoke, to
 * LazyListMeasureKt.b in mode 0 or LazyGridMeasureKt.a for any other mode. There is no
 * MutableState, unlike the state-taking placement callback.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class i implements Function1 {

    // 0 places list items, anything else grid items.
    public final int b;
    public final List c;
    public final List d;
    public final boolean e;

    /**
     * The mode is the last argument; the lists and flag are stored as given.
     */
    public i(List list, List list2, boolean z, int i) {
        this.b = i;
        this.c = list;
        this.d = list2;
        this.e = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return LazyListMeasureKt.b(this.c, this.d, this.e, (Placeable.PlacementScope) obj);
            default:
                return LazyGridMeasureKt.a(this.c, this.d, this.e, (Placeable.PlacementScope) obj);
        }
    }
}
