/*
 * Captures an sm1 owner and three arguments fixed at construction, so that one of the owner's
 * three methods can be run as a Runnable.
 */
package app.bridge;

import yads.sm1;
import yads.tm1;
import yads.wf1;
import yads.yl1;

public final class Task3Runner implements Runnable {

    public final int kind;
    public final sm1 owner;
    public final tm1 phase;
    public final wf1 source;
    public final yl1 value;

    public Task3Runner(sm1 owner, tm1 phase, wf1 source, yl1 value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.phase = phase;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 0 calls owner.b, kind 1 calls owner.a, and any other kind calls owner.c, each with
        // phase, source and value in that order. Because 0 maps to b and 1 maps to a, swapping the
        // kinds changes which method runs.
        switch (this.kind) {
            case 0:
                wf1 source = this.source;
                yl1 value = this.value;
                this.owner.b(this.phase, source, value);
                return;
            case 1:
                source = this.source;
                value = this.value;
                this.owner.a(this.phase, source, value);
                return;
            default:
                source = this.source;
                value = this.value;
                this.owner.c(this.phase, source, value);
                return;
        }
    }
}
