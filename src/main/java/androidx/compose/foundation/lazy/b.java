/*
 * Defers a list call, like the overscroll-taking wrapper but without an OverscrollEffect, as a
 * function of a Composer and an int. The mode picks LazyDslKt.c or LazyDslKt.b. The two Object
 * fields become the vertical arrangement and horizontal alignment for mode 0, and the horizontal
 * arrangement and vertical alignment for any other mode.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class b implements Function2 {

    // 0 selects the vertical list, anything else the horizontal one.
    public final int b;
    public final Modifier c;
    public final LazyListState d;
    public final PaddingValues e;
    public final boolean f;
    /**
     * Typed only as Object; the cast in invoke decides whether it must be a vertical or a
     * horizontal arrangement.
     */
    public final Object l;
    public final Object m;
    public final FlingBehavior g;
    public final boolean h;
    public final Function1 i;
    public final int j;
    public final int k;

    /**
     * The mode comes last, so for example b(..., 3, 5, 0) keeps 3 and 5 as the passed-through ints
     * and selects mode 0.
     */
    public b(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean z, Object obj, Object obj2, FlingBehavior flingBehavior, boolean z2, Function1 function1, int i, int i2, int i3) {
        this.b = i3;
        this.c = modifier;
        this.d = lazyListState;
        this.e = paddingValues;
        this.f = z;
        this.l = obj;
        this.m = obj2;
        this.g = flingBehavior;
        this.h = z2;
        this.i = function1;
        this.j = i;
        this.k = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.b;
        // The Composer cast happens before the switch, so a wrong first argument fails in every
        // mode.
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                return LazyDslKt.c(this.c, this.d, this.e, this.f, (Arrangement.Vertical) this.l, (Alignment.Horizontal) this.m, this.g, this.h, this.i, this.j, this.k, composer, ((Integer) obj2).intValue());
            default:
                return LazyDslKt.b(this.c, this.d, this.e, this.f, (Arrangement.Horizontal) this.l, (Alignment.Vertical) this.m, this.g, this.h, this.i, this.j, this.k, composer, ((Integer) obj2).intValue());
        }
    }
}
