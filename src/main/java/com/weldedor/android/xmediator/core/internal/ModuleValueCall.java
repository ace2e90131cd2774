package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Stores a case index and, each time invoke runs, calls the XMediatorComponents method that index
 * selects, returning the result as an Object; the targets range from services and trackers to an
 * HTTP client and a cookie manager. Results are not cached here, so repeated invokes repeat the
 * call. Index 29 and every value outside 0 to 28 fall through to createCookieManager.
 */
public final class ModuleValueCall implements Function0 {
    public final int caseIndex;

    /**
     * Only the index is captured, so constructing this object runs none of the selected methods.
     */
    public ModuleValueCall(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each index is bound to exactly one method by position; changing the order of cases
        // changes the result for every caller that uses the moved index.
        switch (this.caseIndex) {
            case 0:
                return XMediatorComponents.createMediationService();
            case 1:
                return XMediatorComponents.createChurnReporter();
            case 2:
                return XMediatorComponents.createAbTestService();
            case 3:
                return XMediatorComponents.createCacheStore();
            case 4:
                return XMediatorComponents.createAdsConfigService();
            case 5:
                return XMediatorComponents.createLoggersFactory();
            case 6:
                return XMediatorComponents.createSessionTracker();
            case 7:
                return XMediatorComponents.createDefaultTracker();
            case 8:
                // Cases 8, 9 and 12 call getters and a check rather than create methods; a
                // primitive result is boxed to fit the Object return type.
                return XMediatorComponents.getPackageName2();
            case 9:
                return XMediatorComponents.isConfigured();
            case 10:
                return XMediatorComponents.createAdLoaderScope();
            case 11:
                return XMediatorComponents.createAdEventHandler();
            case 12:
                return XMediatorComponents.getAppVersionName();
            case 13:
                return XMediatorComponents.createAdOpportunityEvents();
            case 14:
                return XMediatorComponents.createNetworkStatusMapper();
            case 15:
                return XMediatorComponents.createSessionClock();
            case 16:
                return XMediatorComponents.createAppEventTracker();
            case 17:
                return XMediatorComponents.createSessionStatsRepository();
            case 18:
                return XMediatorComponents.createPurchaseSegmenter();
            case 19:
                return XMediatorComponents.createEventApi();
            case 20:
                return XMediatorComponents.createSessionStatsProvider();
            case 21:
                return XMediatorComponents.createAdOpportunityTracker();
            case 22:
                return XMediatorComponents.createImpressionDao();
            case 23:
                return XMediatorComponents.createSdkConfig();
            case 24:
                return XMediatorComponents.createImpressionTracker();
            case 25:
                return XMediatorComponents.createCappingService();
            case 26:
                return XMediatorComponents.createAdWaterfall();
            case 27:
                return XMediatorComponents.createOkHttpClient();
            case 28:
                return XMediatorComponents.createAdOrchestrator();
            default:
                return XMediatorComponents.createCookieManager();
        }
    }
}
