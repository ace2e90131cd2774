/*
 * Supplies two millisecond readings: elapsed real time and current wall-clock time.
 */
package app.clock;

public interface Clock2 {
    long elapsedRealtimeMs();

    long getCurrentTimeMs();
}
