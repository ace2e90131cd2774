/*
 * Holds a string and a selector, and nothing runs until invoke is called. invoke switches on
 * classId and passes the stored string as the only argument to one of thirty helpers, returning
 * that helper's result. Values 0 to 5 reach native and rewarded ad event helpers, 6 to 28 reach
 * classes imported from the core internal package, and any value outside 0 to 28 falls to
 * PrivacyConsentCollector.collectAdsDataRedactionConsent$lambda$0.
 */
package com.weldedor.android.xmediator.core.api;

import com.weldedor.android.xmediator.core.internal.AcConsent;
import com.weldedor.android.xmediator.core.internal.MediationNetworkMappingDataStore;
import com.weldedor.android.xmediator.core.internal.SdkInitializer;
import com.weldedor.android.xmediator.core.internal.RequestDispatcher;
import com.weldedor.android.xmediator.core.internal.AdRepositoryFiller;
import com.weldedor.android.xmediator.core.internal.HostPinger;
import com.weldedor.android.xmediator.core.internal.AdPlacementResolver;
import com.weldedor.android.xmediator.core.internal.AppExitInfoMapper;
import com.weldedor.android.xmediator.core.internal.WaterfallRunner;
import com.weldedor.android.xmediator.core.internal.FillerUtils;
import com.weldedor.android.xmediator.core.internal.CmpConsentFlow;
import com.weldedor.android.xmediator.core.internal.MmpServiceInitializer;
import com.weldedor.android.xmediator.core.internal.ConditionDeserializer;
import com.weldedor.android.xmediator.core.internal.FullscreenAdNotifier;
import com.weldedor.android.xmediator.core.internal.PurchaseEventServiceImpl;
import com.weldedor.android.xmediator.core.internal.IafFullscreenAdRepository;
import com.weldedor.android.xmediator.core.internal.PurchasesStatsRepository;
import com.weldedor.android.xmediator.core.internal.GenerateLastSessionReportsJob;
import com.weldedor.android.xmediator.core.internal.PrivacyConsentCollector;

import kotlin.jvm.functions.Function0;

public final class AdStringInvoker implements Function0 {
    /**
     * Chooses the target in invoke; fixed at construction.
     */
    public final int classId;
    public final String content;

    /**
     * The string comes first and the selector second here, unlike AdLoadInvoker, whose constructor
     * takes the selector first.
     */
    public AdStringInvoker(String str, int i) {
        this.classId = i;
        this.content = str;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            // Cases 0 to 2 go to the NativeAds impression, click and show-error helpers.
            case 0:
                return NativeAds.onAdImpression$lambda$6(this.content);
            case 1:
                return NativeAds.onAdClick$lambda$15(this.content);
            case 2:
                return NativeAds.onShowError$lambda$15(this.content);
            // Cases 3 to 5 go to the RewardedAds show-error, impression and click helpers.
            case 3:
                return RewardedAds.onShowError$lambda$14(this.content);
            case 4:
                return RewardedAds.onAdImpression$lambda$6(this.content);
            case 5:
                return RewardedAds.onAdClick$lambda$9(this.content);
            // From here on, every target is a class from the core internal package.
            case 6:
                return MediationNetworkMappingDataStore.persisting$lambda$4(this.content);
            case 7:
                return SdkInitializer.initializing$lambda$4(this.content);
            // Selectors 8, 9 and 10 all go to RequestDispatcher, for prefetch, send and fetch
            // respectively.
            case 8:
                return RequestDispatcher.prefetchXmPlacements$lambda$1$lambda$0(this.content);
            case 9:
                return RequestDispatcher.send$lambda$9(this.content);
            case 10:
                return RequestDispatcher.fetch$lambda$1(this.content);
            case 11:
                return AcConsent.onError$lambda$6(this.content);
            case 12:
                return AdRepositoryFiller.fill$lambda$9(this.content);
            case 13:
                return HostPinger.check$lambda$15(this.content);
            // Selectors 14 and 15 both go to AdPlacementResolver.
            case 14:
                return AdPlacementResolver.shouldLoad$lambda$12(this.content);
            case 15:
                return AdPlacementResolver.shouldLoadWaterfall$lambda$9(this.content);
            case 16:
                return AppExitInfoMapper.map$lambda$18(this.content);
            case 17:
                return WaterfallRunner.run$lambda$43(this.content);
            case 18:
                return FillerUtils.loadWaterfall$lambda$6(this.content);
            case 19:
                return CmpConsentFlow.consentManagementError$lambda$6(this.content);
            case 20:
                return MmpServiceInitializer.getService$lambda$0(this.content);
            case 21:
                return ConditionDeserializer.invoke$lambda$6(this.content);
            case 22:
                return FullscreenAdNotifier.setFullscreenShowId$lambda$4(this.content);
            case 23:
                return PurchaseEventServiceImpl.generateLastSessionReports$lambda$12(this.content);
            case 24:
                return IafFullscreenAdRepository.notifyClose$lambda$12(this.content);
            case 25:
                return PurchasesStatsRepository.createPurchaseData$lambda$12(this.content);
            case 26:
                return GenerateLastSessionReportsJob.onStartJob$lambda$15(this.content);
            // Selectors 27 and 28 and the default all go to PrivacyConsentCollector, so an
            // out-of-range selector such as 30 or -1 still calls
            // collectAdsDataRedactionConsent$lambda$0.
            case 27:
                return PrivacyConsentCollector.collectPrivacyConsent$lambda$18(this.content);
            case 28:
                return PrivacyConsentCollector.collectPrivacyConsentAsync$lambda$1(this.content);
            default:
                return PrivacyConsentCollector.collectAdsDataRedactionConsent$lambda$0(this.content);
        }
    }
}
