package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;

public final class FillerUtils {
    public static final String fillerLogMessage(String message) {
        return message;
    }

    public static final RetryService createQueueState(LazyDependencies dependencies, AdFormat format) {
        // Each call makes a new retry service over its own visibility monitor, and every message is
        // logged under the format's filler tag.
        return new RetryService(new AppVisibilityMonitor(), dependencies, message -> logFiller(format, message));
    }

    public static final Unit logFiller(AdFormat format, String message) {
        AdRepoLog.logDebug(format + "(filler)", () -> fillerLogMessage(message));
        return Unit.INSTANCE;
    }
}
