/*
 * Pairs a qd_2 owner with a fixed string. When invoked, it passes both, plus the sd_2 callback, to
 * wb0.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class StringConsumer implements of1 {

    public final int mode;
    public final qd_2 owner;
    public final String message;

    public StringConsumer(qd_2 owner, String message, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void invoke(Object callback) {
        // Mode 0 goes to wb0.a and every other mode to wb0.b. The string is passed exactly as
        // stored, null included.
        switch (this.mode) {
            case 0:
                String key = this.message;
                sd_2 sink = (sd_2) callback;
                wb0.a(this.owner, key, sink);
                return;
            default:
                key = this.message;
                sink = (sd_2) callback;
                wb0.b(this.owner, key, sink);
                return;
        }
    }
}
