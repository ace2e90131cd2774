/*
 * Wraps one boolean flag so it can be handed to code that expects either a lazy value or an of1
 * callback; kind chooses which BidMachine call get makes.
 */
package app.bridge;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.lazy.LazyValue;

import yads.of1;
import yads.un0;
import yads.we2;

public final class BidMachineAdapter implements of1, LazyValue {

    public final int kind;
    public final boolean enabled;

    public BidMachineAdapter(boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public Object get() {
        // Kind 1 selects BidMachine.e; every other kind, including 0, falls to BidMachine.p with
        // the same flag.
        switch (this.kind) {
            case 1:
                return BidMachine.e(this.enabled);
            default:
                return BidMachine.p(this.enabled);
        }
    }

    @Override
    public void invoke(Object value) {
        // The argument must be a we2, or the cast throws ClassCastException.
        un0.a(this.enabled, (we2) value);
    }
}
