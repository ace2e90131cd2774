/*
 * Packs a message, an exception and a case number into a Kotlin Function0 so that a no-argument
 * call can produce text later. The constructor only stores the three values. invoke reads them and
 * routes on caseIndex to one of several static builders, so nothing is built until invoke runs.
 */
package com.drabenex.xmediator.core.domain.mediation;

import com.drabenex.xmediator.mediation.applovin.internal.AdapterInitializer;
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler;
import com.weldedor.android.xmediator.core.internal.NtDispatcher;
import com.weldedor.android.xmediator.core.internal.PtDispatcher;

import kotlin.jvm.functions.Function0;

/**
 * Builds a failure log message from a message and an exception;
 * caseIndex selects which message builder is used.
 */
public final class FailureInvoker implements Function0 {
    /**
     * Picks the branch in invoke. Values 0 to 6 each name a builder; any other value, negatives
     * included, falls to the PtDispatcher default.
     */
    public final int caseIndex;
    public final String message;
    public final Exception cause;


    public FailureInvoker(String message, Exception cause, int caseIndex) {
        this.caseIndex = caseIndex;
        this.message = message;
        this.cause = cause;
    }


    @Override
    public final Object invoke() {
        Exception cause = this.cause;
        String message = this.message;

        switch (caseIndex) {
            case 0:
                return MediationNetworkManager.adaptiveHeightErrorMessage(message, cause);
            case 1:
                return MediationNetworkManager.createErrorMessage(message, cause);
            case 2:
                return MediationNetworkManager.loadClassErrorMessage(message, cause);
            // Cases 3 and 4 produce the same text. For message "X", a builder holding the prefix
            // and ending in "for X " is passed together with the exception to one shared call.
            case 3: {
                Object obj = AdapterInitializer.INSTANCE;
                return androidx.core.content.b.k(cause, new StringBuilder("Failed to apply Custom ClassLoader for ").append(message).append(' '));
            }
            case 4: {
                AdapterDisabler obj2 = AdapterDisabler.INSTANCE;
                return androidx.core.content.b.k(cause, new StringBuilder("Failed to apply Custom ClassLoader for ").append(message).append(' '));
            }
            case 5:
                return NtDispatcher.sessionReportErrorMessage(message, cause);
            case 6:
                return NtDispatcher.updatePurchaseErrorMessage(message, cause);
            default:
                return PtDispatcher.sessionReportErrorMessage(message, cause);
        }
    }

}
