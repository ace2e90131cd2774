/*
 * Carries an owner, an int and a boolean to a wb0 handler when invoked with an sd_2. The
 * four-argument constructor takes kind explicitly, while the three-argument one always sets kind
 * 2, which reaches the default branch.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class IntBooleanCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final int number;
    public final boolean flag;

    public IntBooleanCallback(qd_2 owner, boolean flag, int number, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
        this.number = number;
    }

    /**
     * Fixes kind at 2, so this instance always takes the default branch, whose handler receives
     * the int before the boolean.
     */
    public IntBooleanCallback(int number, qd_2 owner, boolean flag) {
        this.kind = 2;
        this.owner = owner;
        this.number = number;
        this.flag = flag;
    }

    /**
     * Kinds 0 and 1 pass flag then number, while the default passes number then flag, so wb0.a is
     * reached as two different overloads. For example, kind 0 gives wb0.a(owner, flag, number,
     * sink), and kind 2 gives wb0.a(owner, number, flag, sink).
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                int number = this.number;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.flag, number, sink);
                return;
            }
            case 1: {
                int number = this.number;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, this.flag, number, sink);
                return;
            }
            default: {
                boolean flag = this.flag;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.number, flag, sink);
                return;
            }
        }
    }
}
