/*
 * Keeps only a case index and, on each invoke, calls the XMediatorComponents method that the index
 * names, returning its result as an Object; the thirty targets cover dispatchers, clocks, stores,
 * trackers and network clients. No result is remembered, so whether two invokes yield the same
 * instance depends on XMediatorComponents alone. Index 29 and any value outside 0 to 28 take the
 * default branch.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ModuleStateCall implements Function0 {
    public final int caseIndex;

    /**
     * Because only an int is kept, the selected method runs at invoke time and not when the
     * wrapper is built.
     */
    public ModuleStateCall(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The index-to-method mapping is positional: inserting or renumbering a case shifts what
        // every caller with that index receives, so callers and these cases must change together.
        switch (this.caseIndex) {
            case 0:
                return XMediatorComponents.createTestModeStore();
            case 1:
                return XMediatorComponents.provideSelectedNetworkRepository();
            case 2:
                return XMediatorComponents.createDispatchers();
            case 3:
                return XMediatorComponents.createAdEvents();
            case 4:
                return XMediatorComponents.createClockInfo();
            case 5:
                return XMediatorComponents.createNetworkClock();
            case 6:
                return XMediatorComponents.createAdRequestTracker();
            case 7:
                return XMediatorComponents.createDebugSettings();
            case 8:
                return XMediatorComponents.createImageDownloader();
            case 9:
                return XMediatorComponents.createPreferenceRepository();
            case 10:
                return XMediatorComponents.createCappingTracker();
            case 11:
                return XMediatorComponents.createPackageVisibilityProvider();
            case 12:
                return XMediatorComponents.createClock();
            case 13:
                return XMediatorComponents.createMetricsSender();
            case 14:
                return XMediatorComponents.createHealthTracker();
            case 15:
                return XMediatorComponents.createLoggingService();
            case 16:
                return XMediatorComponents.createCoroutineScope();
            case 17:
                return XMediatorComponents.createImpressionStore();
            case 18:
                return XMediatorComponents.createStatusCache();
            case 19:
                return XMediatorComponents.createNetworkClient();
            case 20:
                return XMediatorComponents.createVersionChecker();
            case 21:
                return XMediatorComponents.getDefaultNetworkInfo();
            case 22:
                return XMediatorComponents.createSelectionService();
            case 23:
                return XMediatorComponents.createPurchaseTracker();
            case 24:
                return XMediatorComponents.createAdRequestFactory();
            case 25:
                return XMediatorComponents.createDataStoreRepository();
            case 26:
                return XMediatorComponents.createWaterfallEndpoint();
            case 27:
                return XMediatorComponents.createHostInterceptor();
            case 28:
                return XMediatorComponents.createHybridApiClient();
            default:
                return XMediatorComponents.createBackendClient();
        }
    }
}
