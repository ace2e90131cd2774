/*
 * Carries an owner, a jw0 source and an hb0 handler and, when invoked with an sd_2, forwards all
 * four to wb0.a for kind 0 or to wb0.b for any other kind.
 */
package app.bridge;

import yads.hb0;
import yads.jw0;
import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class SourceHandlerCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final jw0 source;
    public final hb0 handler;

    public SourceHandlerCallback(qd_2 owner, jw0 source, hb0 handler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.handler = handler;
    }

    /**
     * Both branches pass owner, source, handler and sink in the same order; only the callee
     * differs. A non-sd_2 argument throws ClassCastException.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                hb0 handler = this.handler;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.source, handler, sink);
                return;
            }
            default: {
                hb0 handler = this.handler;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, this.source, handler, sink);
                return;
            }
        }
    }
}
