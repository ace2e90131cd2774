/*
 * Delivers an owner and an ne2 target, with the invoked sd_2, to wb0.a when kind is 0 or to wb0.b
 * for any other kind.
 */
package app.bridge;

import yads.ne2;
import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class TargetCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final ne2 target;

    public TargetCallback(qd_2 owner, ne2 target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * The argument must be an sd_2, or the cast throws ClassCastException before either handler
     * runs.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                ne2 target = this.target;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, target, sink);
                return;
            }
            default: {
                ne2 target = this.target;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, target, sink);
                return;
            }
        }
    }
}
