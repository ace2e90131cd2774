/*
 * i53 supplier that passes a stored ve0 to pn0.a when kind is 0 and to pn0.b otherwise, on every
 * get.
 */
package app.bridge;

import yads.i53;
import yads.pn0;
import yads.ve0;

public final class SourceSupplier implements i53 {
    public final int kind;
    public final ve0 source;

    public SourceSupplier(ve0 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return pn0.a(this.source);
            default:
                return pn0.b(this.source);
        }
    }
}
