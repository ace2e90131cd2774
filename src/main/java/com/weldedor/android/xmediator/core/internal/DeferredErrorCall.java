/*
 * Captures one Exception and, when invoked, routes it to one of fifteen static error helpers.
 * These cover purchase stats, host storage, adapter loading through reflection, ad quality setup,
 * session stats, report and request dispatch, and waterfall caching. The selector is fixed at
 * construction, so whoever builds the object decides which message or handling it gets, but that
 * work happens only when invoke is called.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredErrorCall implements Function0 {
    public final int selector;
    public final Exception error;

    public DeferredErrorCall(Exception error, int selector) {
        this.selector = selector;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 13 map one to one onto the cases below; 14 and any other number, including
        // an out-of-range one, reach DataStoreWaterfallCache.exceptionMessage.
        switch (selector) {
            case 0:
                return PurchasesStatsRepository.purchasesWithoutUsdErrorMessage(error);
            case 1:
                return PurchasesStatsRepository.lifetimeReportErrorMessage(error);
            case 2:
                return PurchasesStatsRepository.reportErrorMessage(error);
            case 3:
                return PurchasesStatsRepository.addPurchaseErrorMessage(error);
            case 4:
                // Selectors 4 and 5 both use DataStoreHostsRepository on the same exception, one
                // for its details and one for its message.
                return DataStoreHostsRepository.exceptionDetails(error);
            case 5:
                return DataStoreHostsRepository.exceptionMessage(error);
            case 6:
                return ReflectiveAdapterLoader.reflectionErrorMessage(error);
            case 7:
                return AdQualityServiceInitializer.buildFailureMessage(error);
            case 8:
                // Selectors 8 to 11 all belong to SessionStatsReporter: adding a session, updating
                // it, the lifetime report and the last session ids.
                return SessionStatsReporter.addSessionErrorMessage(error);
            case 9:
                return SessionStatsReporter.updateSessionErrorMessage(error);
            case 10:
                return SessionStatsReporter.lifetimeReportErrorMessage(error);
            case 11:
                return SessionStatsReporter.lastSessionIdsErrorMessage(error);
            case 12:
                return ReportDispatcher.handleError(error);
            case 13:
                return RequestDispatcher.handleError(error);
            default:
                return DataStoreWaterfallCache.exceptionMessage(error);
        }
    }
}
