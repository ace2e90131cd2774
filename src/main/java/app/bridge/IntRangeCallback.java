/*
 * Holds an owner, an index and a start and end pair of longs. On invoke it forwards them with the
 * sd_2 argument to wb0.b when kind is 0, or to wb0.a for any other kind.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class IntRangeCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int kind;
    public final qd_2 owner;
    public final int index;
    public final long start;
    public final long end;

    /**
     * start and end are stored as given; nothing here checks that start is not after end.
     */
    public IntRangeCallback(qd_2 owner, int index, long start, long end, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0: {
                long end = this.end;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, this.index, this.start, end, sink);
                return;
            }
            default: {
                long end = this.end;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.index, this.start, end, sink);
                return;
            }
        }
    }
}
