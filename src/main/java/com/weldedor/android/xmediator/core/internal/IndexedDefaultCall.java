package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Maps an integer selector to one of thirty no-argument static calls and returns the result on
 * invoke. Indices 0 to 8 produce tags or messages from view, metric, segmentation, event tracking
 * and initialization retry helpers. Index 9 up to the default call XMediatorComponents getters and
 * factory methods, so invoking this object can build a component as well as return a string. This
 * class stores no result, so each invoke calls the chosen target again, and callers depend on the
 * exact numbering.
 */
public final class IndexedDefaultCall implements Function0 {
    public final int selector;

    public IndexedDefaultCall(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // 0 to 2 return ViewabilityFrameLayout tags; 7 and 8 both come from InitializationRetrier.
        switch (selector) {
            case 0:
                return ViewabilityFrameLayout.visibilityChangedTag();
            case 1:
                return ViewabilityFrameLayout.hierarchyChangedTag();
            case 2:
                return ViewabilityFrameLayout.attachedTag();
            case 3:
                return ImpressionsMetricCalculator.emptyAdTypesMessage();
            case 4:
                return SegmentationSessionConfigStore.readingConfigMessage();
            case 5:
                return PurchasesMetricCalculator.emptySkuMessage();
            case 6:
                return DefaultAdOpportunityEventTracker.filteredOutMessage();
            case 7:
                return InitializationRetrier.retryMessage();
            case 8:
                return InitializationRetrier.describeToggles();
            // From here on every case delegates to XMediatorComponents; 9 is the only getter and
            // the rest are create methods.
            case 9:
                return XMediatorComponents.getStatusProvider();
            case 10:
                return XMediatorComponents.createSessionStatsTracker();
            case 11:
                return XMediatorComponents.createDebugReporter();
            case 12:
                return XMediatorComponents.createReportingDispatcher();
            case 13:
                return XMediatorComponents.createEventRecorder();
            case 14:
                return XMediatorComponents.createAdNetworkApi();
            case 15:
                return XMediatorComponents.createX3MNetworkRepository();
            case 16:
                return XMediatorComponents.createInMemoryNetworkRepository();
            case 17:
                return XMediatorComponents.createHybridABTestRepository();
            case 18:
                return XMediatorComponents.createOneShakeDetector();
            case 19:
                return XMediatorComponents.createAndroidCoreStore();
            case 20:
                return XMediatorComponents.createSegmentationTracker();
            case 21:
                return XMediatorComponents.createPackageManagerService();
            case 22:
                return XMediatorComponents.createInMemoryPlacementRepository();
            case 23:
                return XMediatorComponents.createDebuggingSuiteRepository();
            case 24:
                return XMediatorComponents.createInMemoryEventViewerRepository();
            case 25:
                return XMediatorComponents.createTestingToolsService();
            case 26:
                return XMediatorComponents.createRemoteApi();
            case 27:
                return XMediatorComponents.createGetSelectedNetwork();
            case 28:
                return XMediatorComponents.createAdapterStatusMapper();
            // Selector 29 and any value outside 0 to 28 create the network status service.
            default:
                return XMediatorComponents.createNetworkStatusService();
        }
    }
}
