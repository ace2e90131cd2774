/*
 * Stores an owner, a String name and a start and end pair of longs. It forwards them with an sd_2
 * to wb0.a when mode is 0, or to wb0.b for any other mode.
 */
package app.bridge;

import yads.of1;
import yads.qd_2;
import yads.sd_2;
import yads.wb0;

public final class StringRangeCallback implements of1 {
    // Selects which wb0 handler invoke() forwards to.
    public final int mode;
    public final qd_2 owner;
    public final String name;
    public final long start;
    public final long end;

    /**
     * Fields are kept as given; nothing here checks name for null or compares start with end.
     */
    public StringRangeCallback(qd_2 owner, String name, long start, long end, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void invoke(Object o) {
        switch (this.mode) {
            case 0: {
                long end = this.end;
                sd_2 sink = (sd_2) o;
                wb0.a(this.owner, this.name, this.start, end, sink);
                return;
            }
            default: {
                long end = this.end;
                sd_2 sink = (sd_2) o;
                wb0.b(this.owner, this.name, this.start, end, sink);
                return;
            }
        }
    }
}
