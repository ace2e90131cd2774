/*
 * Binds a qd_2 owner and a cb0 state to one of four wb0 calls, chosen once by mode. At invoke time
 * the callback argument is the only new input.
 */
package app.bridge;

import yads.cb0;
import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class CallbackConsumer implements of1 {

    public final int mode;
    public final qd_2 owner;
    public final cb0 state;

    public CallbackConsumer(qd_2 owner, cb0 state, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void invoke(Object callback) {
        // Modes 0, 1 and 2 map to wb0.a, wb0.c and wb0.d; any other mode, such as 3 or -1, goes to
        // wb0.b. Each branch casts the argument to sd_2, so any other type throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                cb0 key = this.state;
                sd_2 sink = (sd_2) callback;
                wb0.a(this.owner, key, sink);
                return;
            case 1:
                key = this.state;
                sink = (sd_2) callback;
                wb0.c(this.owner, key, sink);
                return;
            case 2:
                key = this.state;
                sink = (sd_2) callback;
                wb0.d(this.owner, key, sink);
                return;
            default:
                key = this.state;
                sink = (sd_2) callback;
                wb0.b(this.owner, key, sink);
        }
    }
}
