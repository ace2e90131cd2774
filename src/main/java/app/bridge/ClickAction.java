/*
 * Adapts a ym1 to the qm1 interface by passing both received arguments, unchanged and in order, to
 * the wrapped delegate.
 */
package app.bridge;

import yads.ao;
import yads.g73;
import yads.qm1;
import yads.ym1;

public final class ClickAction implements qm1 {
    public final ym1 delegate;

    public ClickAction(ym1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(ao value, g73 value2) {
        this.delegate.a(value, value2);
    }
}
