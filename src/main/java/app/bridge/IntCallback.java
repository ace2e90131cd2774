/*
 * Stores an owner and an int and, when invoked with an sd_2, forwards them to a wb0 handler picked
 * by kind.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class IntCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final int number;

    public IntCallback(qd_2 owner, int number, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.number = number;
    }

    /**
     * kind 0 calls wb0.c, kind 1 calls wb0.a, and any other value, such as 2 or -5, calls wb0.b.
     * The int is passed unchanged, and the argument must be an sd_2 or the cast throws
     * ClassCastException.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                int number = this.number;
                sd_2 sink = (sd_2) o;
                wb0.c(this.owner, number, sink);
                return;
            }
            case 1: {
                int number = this.number;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, number, sink);
                return;
            }
            default: {
                int number = this.number;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, number, sink);
                return;
            }
        }
    }
}
