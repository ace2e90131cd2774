/*
 * Outcome of a banner impression check. None means the impression counts; otherwise it is one of
 * three coded failures, each exposed as a shared INSTANCE that carries a numeric code and a
 * readable message.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public abstract class ImpressionError {

    /**
     * Each subclass fixes its code and message in its constructor, using the distinct values
     * 120000, 120001 and 120002, so the code alone tells the failures apart.
     */
    public abstract static class ImpressionErrorCode extends ImpressionError {
        public final int code;

        @NotNull
        public final String message;

        public ImpressionErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public static final class ObstructedError extends ImpressionErrorCode {

            @NotNull
            public static final ImpressionErrorCode.ObstructedError INSTANCE = new ImpressionErrorCode.ObstructedError();

            public ObstructedError() {
                super(120001, "Banner ad view was obstructed.");
            }
        }

        public static final class TimeNotMetError extends ImpressionErrorCode {

            @NotNull
            public static final ImpressionErrorCode.TimeNotMetError INSTANCE = new ImpressionErrorCode.TimeNotMetError();

            public TimeNotMetError() {
                super(120000, "Banner ad view not shown for the whole impression time.");
            }
        }

        public static final class NoImpressionRecordedError extends ImpressionErrorCode {

            @NotNull
            public static final ImpressionErrorCode.NoImpressionRecordedError INSTANCE = new ImpressionErrorCode.NoImpressionRecordedError();

            public NoImpressionRecordedError() {
                super(120002, "Network didn't record impression.");
            }
        }
    }

    /**
     * No error: the impression counts. It has no code or message.
     */
    public static final class None extends ImpressionError {

        @NotNull
        public static final ImpressionError.None INSTANCE = new ImpressionError.None();
    }
}
