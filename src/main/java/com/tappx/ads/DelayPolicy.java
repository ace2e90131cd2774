package com.tappx.ads;

/**
 * Immutable policy defining delay resolution strategy with optional threshold bounds.
 */
public class DelayPolicy {

    /**
     * Immutable threshold range for delay override decisions.
     * Negative values for any bound disable that specific check.
     */
    public static class DelayRange {

        private final int fallback;
        private final int minBound;
        private final int maxBound;

        public DelayRange(int fallback, int minBound, int maxBound) {
            this.fallback = fallback;
            this.minBound = minBound;
            this.maxBound = maxBound;
        }

        public int getFallback() {
            return fallback;
        }

        public int getMinBound() {
            return minBound;
        }

        public int getMaxBound() {
            return maxBound;
        }

        /**
         * Returns fallback when delay is above maxBound or below minBound; a negative bound
         * skips its check. With bounds 5 and 100, a delay of 50 returns defaultFallback and a
         * delay of 3 returns fallback.
         */
        public int resolve(long delay, int defaultFallback) {
            if (maxBound >= 0 && delay > maxBound) {
                return fallback;
            }
            if (minBound >= 0 && delay < minBound) {
                return fallback;
            }
            return defaultFallback;
        }

    }

    private final DelayRange range;
    private final int initialValue;

    public DelayPolicy(int initialValue, DelayRange range) {
        this.initialValue = initialValue;
        this.range = range;
    }

    public DelayRange getRange() {
        return range;
    }

    public int getInitialValue() {
        return initialValue;
    }

    /**
     * A non-positive elapsed time always gives 0; without a range the initial value is used.
     */
    public int getDelay(long elapsedTime) {
        if (elapsedTime <= 0) {
            return 0;
        }
        return (range != null) ? range.resolve(elapsedTime, initialValue) : initialValue;
    }

}
