/*
 * Captures every argument of a single LazyListKt.a call as a function of a Composer and an int,
 * with no mode switch. Both arrangement and alignment pairs, vertical and horizontal, are kept
 * side by side in typed fields, so nothing is cast from Object as in the mode-switched wrappers.
 * The three trailing ints and the unboxed second call argument go last.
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

public final class f implements Function2 {

    public final Modifier b;
    public final LazyListState c;
    public final PaddingValues d;
    public final boolean e;
    public final boolean f;
    public final FlingBehavior g;
    public final boolean h;
    public final OverscrollEffect i;
    public final int j;
    public final Alignment.Horizontal k;
    public final Arrangement.Vertical l;
    public final Alignment.Vertical m;
    public final Arrangement.Horizontal n;
    public final Function1 o;
    public final int p;
    public final int q;
    public final int r;

    /**
     * The arguments are forwarded in invoke in the same order they arrive here, so the call order,
     * not the field order, has to match LazyListKt.a.
     */
    public f(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean z, boolean z2, FlingBehavior flingBehavior, boolean z3, OverscrollEffect overscrollEffect, int i, Alignment.Horizontal horizontal, Arrangement.Vertical vertical, Alignment.Vertical vertical2, Arrangement.Horizontal horizontal2, Function1 function1, int i2, int i3, int i4) {
        this.b = modifier;
        this.c = lazyListState;
        this.d = paddingValues;
        this.e = z;
        this.f = z2;
        this.g = flingBehavior;
        this.h = z3;
        this.i = overscrollEffect;
        this.j = i;
        this.k = horizontal;
        this.l = vertical;
        this.m = vertical2;
        this.n = horizontal2;
        this.o = function1;
        this.p = i2;
        this.q = i3;
        this.r = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed, so a null there throws NullPointerException.
        return LazyListKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, this.k, this.l, this.m, this.n, this.o, this.p, this.q, this.r, (Composer) obj, ((Integer) obj2).intValue());
    }
}
