/*
 * Holds an owner and an exception and, when invoked with an sd_2, hands all three to one of three
 * static wb0 handlers chosen by kind.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class ExceptionCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final Exception error;

    public ExceptionCallback(qd_2 owner, Exception error, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    /**
     * kind 0 calls wb0.b, kind 1 calls wb0.c, and any other value calls wb0.a. The argument must
     * be an sd_2, or the cast throws ClassCastException before any handler runs. The exception is
     * passed as stored, including when it is null.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                Exception error = this.error;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, error, sink);
                return;
            }
            case 1: {
                Exception error = this.error;
                sd_2 sink = (sd_2) o;
                wb0.c(this.owner, error, sink);
                return;
            }
            default: {
                Exception error = this.error;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, error, sink);
                return;
            }
        }
    }
}
