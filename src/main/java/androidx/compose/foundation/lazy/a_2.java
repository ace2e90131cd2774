/*
 * Packs a fixed set of list arguments into a two-argument function that takes a Composer and an
 * int, so the same call can run again later with the same values. The mode decides which of two
 * LazyDslKt entry points gets them. The two shared Object fields are cast to a vertical
 * arrangement and a horizontal alignment in mode 0, and to the horizontal arrangement with a
 * vertical alignment otherwise.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {

    // 0 selects the vertical list, anything else the horizontal one.
    public final int b;
    public final Modifier c;
    public final LazyListState d;
    public final PaddingValues e;
    public final boolean f;
    /**
     * Holds the arrangement as an Object, so only the mode fixes its axis; a value of the wrong
     * axis passes the constructor and fails with ClassCastException when invoke runs.
     */
    public final Object m;
    public final Object n;
    public final FlingBehavior g;
    public final boolean h;
    public final OverscrollEffect i;
    public final Function1 j;
    public final int k;
    public final int l;

    /**
     * The trailing int is the mode; the two ints before it are stored unchanged and passed on as
     * the last ints of the call.
     */
    public a_2(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean z, Object obj, Object obj2, FlingBehavior flingBehavior, boolean z2, OverscrollEffect overscrollEffect, Function1 function1, int i, int i2, int i3) {
        this.b = i3;
        this.c = modifier;
        this.d = lazyListState;
        this.e = paddingValues;
        this.f = z;
        this.m = obj;
        this.n = obj2;
        this.g = flingBehavior;
        this.h = z2;
        this.i = overscrollEffect;
        this.j = function1;
        this.k = i;
        this.l = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer, since it is unboxed and passed after the
        // Composer.
        switch (this.b) {
            case 0:
                return LazyDslKt.d(this.c, this.d, this.e, this.f, (Arrangement.Vertical) this.m, (Alignment.Horizontal) this.n, this.g, this.h, this.i, this.j, this.k, this.l, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LazyDslKt.f(this.c, this.d, this.e, this.f, (Arrangement.Horizontal) this.m, (Alignment.Vertical) this.n, this.g, this.h, this.i, this.j, this.k, this.l, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
