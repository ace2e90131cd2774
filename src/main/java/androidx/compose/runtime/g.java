/*
 * Packages two captured objects with one of four static no-argument actions, so the pair can run
 * later as a plain Function0. The selector decides which action runs and how the two objects are
 * cast.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import kotlin.jvm.functions.Function0;

public final class g implements Function0 {
    public final Object d;
    public final Object c;
    // Selects which body invoke() runs.
    public final int b;

    public g(int i, Object obj, Object obj2) {
        this.b = i;
        this.d = obj;
        this.c = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return GapComposer.c((GapComposer) this.d, (MovableContentStateReference) this.c);
            case 1:
                return LinkComposer.d((LinkComposer) this.d, (MovableContentStateReference) this.c);
            case 2:
                return NextFrameEndCallbackQueue.a((NextFrameEndCallbackQueue) this.d, (Function0) this.c);
            // Any selector outside 0 to 2 lands here, so d must then hold a MutableScatterSet and
            // c a ControlledComposition.
            default:
                return Recomposer.d((MutableScatterSet) this.d, (ControlledComposition) this.c);
        }
    }
}
