/*
 * Delivers an owner, an int and a long, together with the sd_2 from invoke, to wb0.a in one of two
 * parameter orders. No constructor takes kind as a parameter: the (int, long) constructor sets 1
 * and the (long, int) constructor sets 0. The order of the call therefore follows the order the
 * caller used.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class IntLongCallback implements of1 {
    // Set by the constructor used; selects the argument order passed to wb0.
    public final int kind;
    public final qd_2 owner;
    public final int number;
    public final long time;

    public IntLongCallback(qd_2 owner, int number, long time) {
        this.kind = 1;
        this.owner = owner;
        this.number = number;
        this.time = time;
    }

    /**
     * Both branches call wb0.a, and the overload depends only on where the long sits. For example,
     * kind 0 passes (owner, time, number, sink), and kind 1 passes (owner, number, time, sink).
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                int number = this.number;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.time, number, sink);
                return;
            }
            default: {
                long time = this.time;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.number, time, sink);
                return;
            }
        }
    }

    public IntLongCallback(qd_2 owner, long time, int number) {
        this.kind = 0;
        this.owner = owner;
        this.time = time;
        this.number = number;
    }
}
