/*
 * Supplies a value from qi on demand, keyed by the stored instanceId.
 */
package app.bridge;

import yads.i53;
import yads.qi;

public final class DeferredValueSupplier implements i53 {

    public final int kind;
    public final int instanceId;

    public DeferredValueSupplier(int instanceId, int kind) {
        this.kind = kind;
        this.instanceId = instanceId;
    }

    @Override
    public final Object get() {
        // Kind 0 reads through qi.a and any other kind through qi.b. This class keeps no result,
        // so each get call goes back to qi.
        switch (this.kind) {
            case 0:
                return qi.a(this.instanceId);
            default:
                return qi.b(this.instanceId);
        }
    }
}
