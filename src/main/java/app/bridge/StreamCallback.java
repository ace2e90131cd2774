/*
 * Holds an owner, a wf1 listener and a yl1 payload, and forwards them with an sd_2 to one of three
 * wb0 handlers picked by kind.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;
import yads.wf1;
import yads.yl1;

public final class StreamCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final wf1 listener;
    public final yl1 payload;

    public StreamCallback(qd_2 owner, wf1 listener, yl1 payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
        this.payload = payload;
    }

    /**
     * kind 0 calls wb0.c, kind 1 calls wb0.a, and any other value, for example 2 or 9, calls
     * wb0.b. Every branch passes owner, listener, payload and sink in that order, and a non-sd_2
     * argument makes the cast throw ClassCastException.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                yl1 payload = this.payload;
                sd_2 sink = (sd_2) o;
                wb0.c(this.owner, this.listener, payload, sink);
                return;
            }
            case 1: {
                yl1 payload = this.payload;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.listener, payload, sink);
                return;
            }
            default: {
                yl1 payload = this.payload;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, this.listener, payload, sink);
                return;
            }
        }
    }
}
