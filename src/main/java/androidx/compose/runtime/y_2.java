/*
 * Captures a Recomposer together with eight collections: four scatter sets, three lists and one
 * set. When invoked with a boxed long, it passes them all in constructor order, followed by that
 * long, to a single static recompose-and-apply step. The fields hold references, so the same
 * collection objects are reused on every invocation.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class y_2 implements Function1 {
    public final Recomposer b;
    public final MutableScatterSet c;
    public final MutableScatterSet d;
    public final List e;
    public final List f;
    public final MutableScatterSet g;
    public final List h;
    public final MutableScatterSet i;
    public final Set j;

    public y_2(Recomposer recomposer, MutableScatterSet mutableScatterSet, MutableScatterSet mutableScatterSet2, List list, List list2, MutableScatterSet mutableScatterSet3, List list3, MutableScatterSet mutableScatterSet4, Set set) {
        this.b = recomposer;
        this.c = mutableScatterSet;
        this.d = mutableScatterSet2;
        this.e = list;
        this.f = list2;
        this.g = mutableScatterSet3;
        this.h = list3;
        this.i = mutableScatterSet4;
        this.j = set;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Long, because a null or any other type throws before the step
        // runs.
        long longValue = ((Long) obj).longValue();
        return Recomposer$runRecomposeAndApplyChanges$2.f(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, longValue);
    }
}
