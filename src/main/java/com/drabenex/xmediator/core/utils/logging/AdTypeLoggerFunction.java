/*
 * Pairs an AdTypeLogger with a message supplier and, on invoke, hands both to one of four static
 * formatters on AdTypeLogger. caseIndex picks the formatter. invoke never calls the supplier
 * itself; it passes it on unchanged.
 */
package com.drabenex.xmediator.core.utils.logging;

import kotlin.jvm.functions.Function0;

public final class AdTypeLoggerFunction implements Function0 {
    public final int caseIndex;
    public final AdTypeLogger logger;
    public final Function0 function;

    public AdTypeLoggerFunction(AdTypeLogger adTypeLogger, Function0 function0, int caseIndex) {
        this.caseIndex = caseIndex;
        this.logger = adTypeLogger;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        // Indexes 0, 1 and 2 select the ids, tagged and prefixed forms; 3 and every other value
        // select the plain form.
        Object x = switch (this.caseIndex) {
            case 0 -> AdTypeLogger.formatWithIdsMessage(this.logger, this.function);
            case 1 -> AdTypeLogger.formatTaggedMessage(this.logger, this.function);
            case 2 -> AdTypeLogger.formatPrefixedMessage(this.logger, this.function);
            default -> AdTypeLogger.formatPlainMessage(this.logger, this.function);
        };
        return x;
    }
}
