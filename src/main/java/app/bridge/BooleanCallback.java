/*
 * Holds an owner and a boolean and, when invoked with an sd_2, passes all three to one of three
 * static wb0 handlers chosen by kind. All fields are final, so each instance always makes the same
 * call.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class BooleanCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final boolean flag;

    public BooleanCallback(int kind, qd_2 owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    /**
     * Casts the argument to sd_2 in every branch, so any other type throws ClassCastException
     * before wb0 is reached. kind 0 calls wb0.b, kind 1 calls wb0.a, and any other value, such as
     * 2 or -1, falls to wb0.c.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                boolean flag = this.flag;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, flag, sink);
                return;
            }
            case 1: {
                boolean flag = this.flag;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, flag, sink);
                return;
            }
            default: {
                boolean flag = this.flag;
                sd_2 sink = (sd_2) o;
                wb0.c(this.owner, flag, sink);
                return;
            }
        }
    }
}
