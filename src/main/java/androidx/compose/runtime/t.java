/*
 * Binds two captured objects to one of four static one-argument callbacks. The selector decides
 * how the pair is cast and where the call argument goes. The two-argument constructor always sets
 * selector 1 and stores its Set in d and its manager in c, matching the order that case 1 passes
 * them.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import subscription.SubscriptionSource;

public final class t implements Function1 {
    public final Object c;
    public final Object d;
    // Selects which body invoke() runs.
    public final int b;

    public t(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return MultiSubscriptionSnapshotFlowManager.a((MultiSubscriptionSnapshotFlowManager) this.c, (SubscriptionSource) this.d, obj);
            case 1:
                return MultiSubscriptionSnapshotFlowManager.c((Set) this.d, (MultiSubscriptionSnapshotFlowManager) this.c, obj);
            case 2:
                // In this case the call argument must be a Throwable, or null, because it is cast
                // before the call.
                return Recomposer.f((Recomposer) this.c, (Throwable) this.d, (Throwable) obj);
            default:
                return Recomposer.b((ControlledComposition) this.c, (MutableScatterSet) this.d, obj);
        }
    }

    public t(Set set, MultiSubscriptionSnapshotFlowManager manager) {
        this.b = 1;
        this.d = set;
        this.c = manager;
    }
}
