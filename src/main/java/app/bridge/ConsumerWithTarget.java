/*
 * Holds a qd_2 owner and a yl1 payload. On invoke it passes both, together with the sd_2 argument,
 * to a wb0 method chosen by mode.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;
import yads.yl1;

public final class ConsumerWithTarget implements of1 {

    public final int mode;
    public final qd_2 owner;
    public final yl1 payload;

    public ConsumerWithTarget(qd_2 owner, yl1 payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object callback) {
        // Mode 0 uses wb0.a and every other mode uses wb0.b. An argument that is not an sd_2 fails
        // on the cast before wb0 is reached.
        switch (this.mode) {
            case 0:
                yl1 key = this.payload;
                sd_2 sink = (sd_2) callback;
                wb0.a(this.owner, key, sink);
                return;
            default:
                key = this.payload;
                sink = (sd_2) callback;
                wb0.b(this.owner, key, sink);
                return;
        }
    }
}
