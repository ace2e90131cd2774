/*
 * i53 supplier whose source type depends on kind. kind 0 expects an fo0 and returns its c(), kind
 * 1 expects a Class passed to he0.a, and any other kind expects a de0 passed to pn0.a.
 */
package app.bridge;

import yads.de0;
import yads.fo0;
import yads.he0;
import yads.i53;
import yads.pn0;

public final class ValueSupplier implements i53 {
    // Selects how get() produces its value from source.
    public final int kind;
    public final Object source;

    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Each call recomputes the value, since nothing is cached. A source of the wrong type for kind
     * throws ClassCastException.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ((fo0) this.source).c();
            case 1:
                return he0.a((Class) this.source);
            default:
                return pn0.a((de0) this.source);
        }
    }
}
