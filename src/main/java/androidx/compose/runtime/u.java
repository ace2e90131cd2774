/*
 * Binds one captured object to one of five static two-argument callbacks. Selectors 0 to 2 read
 * the arguments as a Set and a Snapshot, and differ only in the owner type and the helper they
 * call. Selector 3 reads an Integer followed by an uncast value, and any larger selector reads a
 * Composer followed by an Integer.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.snapshots.Snapshot;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class u implements Function2 {
    public final Object c;
    // Selects which body invoke() runs.
    public final int b;

    public u(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.b) {
            case 0:
                return MultiSubscriptionSnapshotFlowManager.b((MultiSubscriptionSnapshotFlowManager) this.c, (Set) obj, (Snapshot) obj2);
            case 1:
                return Recomposer$recompositionRunner$2.f((Recomposer) this.c, (Set) obj, (Snapshot) obj2);
            case 2:
                return SingleSubscriptionSnapshotFlowManager.a((SingleSubscriptionSnapshotFlowManager) this.c, (Set) obj, (Snapshot) obj2);
            case 3:
                return ComposerKt.a((RememberManager) this.c, ((Integer) obj).intValue(), obj2);
            default:
                return MovableContentKt.p((MovableContent) this.c, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
