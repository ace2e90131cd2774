/*
 * Binds one captured owner to one of ten static one-argument callbacks chosen by the selector, and
 * casts the call argument to whatever that callback needs. Cases 5 to 8 unbox the argument to a
 * double, float, int or long for the matching primitive state class. Any selector of 9 or more
 * passes the argument uncast to the generic state class.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

public final class v implements Function1 {
    public final Object c;
    // Selects which body invoke() runs.
    public final int b;

    public v(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return NestedContentMap.a((MovableContentStateReference) this.c, (NestedMovableContent) obj);
            case 1:
                return SingleSubscriptionSnapshotFlowManager.b((SingleSubscriptionSnapshotFlowManager) this.c, obj);
            case 2:
                return CompositionLocalKt.b((HostDefaultKey) this.c, (CompositionLocalAccessorScope) obj);
            case 3:
                return Recomposer.c((ControlledComposition) this.c, obj);
            case 4:
                return Recomposer.g((Recomposer) this.c, (Throwable) obj);
            case 5:
                return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) this.c, ((Double) obj).doubleValue());
            case 6:
                return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) this.c, ((Float) obj).floatValue());
            case 7:
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) this.c, ((Integer) obj).intValue());
            case 8:
                return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) this.c, ((Long) obj).longValue());
            // Reached for selector 9 and for any value outside 0 to 8, so c must then be a
            // SnapshotMutableStateImpl.
            default:
                return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) this.c, obj);
        }
    }
}
