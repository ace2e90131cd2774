/*
 * Builds, on demand, a native-ad failure log line from a stored MaxError and passes it through the
 * adapter's formatLog.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class InitErrorLogFunction implements Function0 {
    public final int caseIndex;
    public final ApplovinNativeAdapter logger;
    public final MaxError error;

    public InitErrorLogFunction(ApplovinNativeAdapter applovinNativeAdapter, MaxError maxError, int caseIndex) {
        this.caseIndex = caseIndex;
        this.logger = applovinNativeAdapter;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        Object x = switch (this.caseIndex) {
            // Includes the error's code and message, e.g. "Fail to Load. { Code: 204, Message: No
            // fill }" for those values.
            case 0 -> {
                MaxError error = this.error;
                String message = "Fail to Load. { Code: " + error.getCode() + ", Message: " + error.getMessage() + " }";
                yield this.logger.formatLog(message);
            }
            default -> {
                // Every index other than 0 logs only the waterfall, as "Failed: " plus its string
                // form.
                String message = "Failed: " + this.error.getWaterfall();
                yield this.logger.formatLog(message);
            }
        };
        return x;
    }
}
