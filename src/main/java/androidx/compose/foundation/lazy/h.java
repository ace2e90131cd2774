/*
 * Builds a placement callback that, given a PlacementScope, forwards a MutableState, two lists and
 * a flag to the list or grid placement routine the mode chooses. The lists are held by reference,
 * so changes made to them elsewhere are seen by later calls.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class h implements Function1 {

    // 0 places list items, anything else grid items.
    public final int b;
    public final MutableState c;
    public final List d;
    public final List e;
    public final boolean f;

    public h(MutableState mutableState, List list, List list2, boolean z, int i) {
        this.b = i;
        this.c = mutableState;
        this.d = list;
        this.e = list2;
        this.f = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                // The cast is the only check on the argument; anything other than a PlacementScope
                // throws here.
                return LazyListMeasureKt.d(this.c, this.d, this.e, this.f, (Placeable.PlacementScope) obj);
            default:
                return LazyGridMeasureKt.c(this.c, this.d, this.e, this.f, (Placeable.PlacementScope) obj);
        }
    }
}
