/*
 * Adapts my to qm1 by calling the delegate with the payload stored at construction, followed by
 * the two received arguments.
 */
package app.bridge;

import yads.ao;
import yads.g73;
import yads.my;
import yads.qm1;

public final class PayloadCallback implements qm1 {
    public final Object payload;
    public final my delegate;

    public PayloadCallback(my delegate, Object payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override
    public final void a(ao value, g73 value2) {
        this.delegate.a(this.payload, value, value2);
    }
}
