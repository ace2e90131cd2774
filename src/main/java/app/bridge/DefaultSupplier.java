/*
 * i53 supplier with no captured state: kind 0 returns pe0.a() and any other kind returns a fresh
 * de0.
 */
package app.bridge;

import yads.de0;
import yads.i53;
import yads.pe0;

public final class DefaultSupplier implements i53 {
    public final int kind;

    public DefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return pe0.a();
            // A new de0 is built on each get, so two calls never yield the same instance.
            default:
                return new de0();
        }
    }
}
