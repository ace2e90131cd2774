/*
 * Acts as a deferred factory over XMediatorComponents: each instance stores only a case index, and
 * invoke calls the one static creation or lookup method that index selects, returning its result
 * as an Object. Nothing is cached here, so every invoke repeats the call and any sharing of the
 * returned object is decided by XMediatorComponents, not by this class. Index 29 and every value
 * outside 0 to 28, negatives included, reach the default branch.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ModuleQueryCall implements Function0 {
    public final int caseIndex;

    /**
     * No target object is captured, so building this wrapper calls nothing; the selected method
     * runs only when invoke does.
     */
    public ModuleQueryCall(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // If a caller casts the returned Object, an index that names a different method than
        // intended fails there with a ClassCastException rather than inside this class; the
        // mapping is positional, so renumbering a case changes what every caller using that index
        // receives.
        switch (this.caseIndex) {
            case 0:
                return XMediatorComponents.createApiClient();
            case 1:
                return XMediatorComponents.getEventApi();
            case 2:
                return XMediatorComponents.createDataChannel();
            case 3:
                return XMediatorComponents.createNullTracker();
            case 4:
                return XMediatorComponents.getAdsApi();
            case 5:
                return XMediatorComponents.getEventsApi();
            case 6:
                return XMediatorComponents.getTestingToolsApi();
            case 7:
                return XMediatorComponents.getDebuggingSuiteRouter();
            case 8:
                return XMediatorComponents.createReporter();
            case 9:
                return XMediatorComponents.provideLogsApi();
            case 10:
                return XMediatorComponents.provideSettingsStore();
            case 11:
                return XMediatorComponents.createLocalEventSink();
            case 12:
                return XMediatorComponents.createAdSessionManager();
            case 13:
                return XMediatorComponents.createAdsRepository();
            case 14:
                return XMediatorComponents.createLatestAdStore();
            case 15:
                return XMediatorComponents.createAppInfo();
            case 16:
                return XMediatorComponents.createConfigStore();
            case 17:
                return XMediatorComponents.getCurrentConfig();
            case 18:
                return XMediatorComponents.createDefaultPolicy();
            case 19:
                return XMediatorComponents.createRetryPolicy();
            case 20:
                return XMediatorComponents.createAdRequestHandler();
            case 21:
                return XMediatorComponents.createBannerRequestHandler();
            case 22:
                return XMediatorComponents.createAdExpirationTracker();
            case 23:
                return XMediatorComponents.createAdSessionFactory();
            case 24:
                return XMediatorComponents.createWaterfallSource();
            case 25:
                return XMediatorComponents.createAdsCache();
            case 26:
                return XMediatorComponents.createEmptyAdStore();
            case 27:
                return XMediatorComponents.createPlacementCache();
            case 28:
                return XMediatorComponents.createShowAdPresenter();
            default:
                return XMediatorComponents.createTestModeWaterfallRepository();
        }
    }
}
