/*
 * Lists refresh rates, each carrying its interval in milliseconds; NEVER uses zero.
 */
package app.refresh;

public enum RefreshFrequency {
    FREQUENT(100L), AVERAGE(500L), RARE(1000L), NEVER(0L);

    public final long intervalMillis;

    RefreshFrequency(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
}
