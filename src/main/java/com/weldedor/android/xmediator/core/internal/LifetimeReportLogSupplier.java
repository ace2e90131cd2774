/*
 * A stateless no-argument function whose only field, the index, selects one of thirty
 * argument-free static calls. The targets are XMediatorComponents, FullscreenAdNotifier,
 * AdProviderStarter, AdapterLoader2, PurchaseEventServiceImpl, Fullscreen,
 * IafFullscreenAdRepository and PurchasesStatsRepository. An instance makes the same call every
 * time it is invoked, so one instance can be kept per call site and invoked whenever its value is
 * needed.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class LifetimeReportLogSupplier implements Function0 {
    /**
     * Fixed at construction: 0 to 28 pick explicit cases, while 29 and every other value reach
     * PurchasesStatsRepository.lifetimeReportLogMessage.
     */
    public final int index;

    public LifetimeReportLogSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Indexes 0 to 16 call XMediatorComponents methods with no arguments, and whatever
                // each returns is handed back as Object under the Function0 contract.
                return XMediatorComponents.createAdRequestProcessor();
            case 1:
                return XMediatorComponents.createWaterfallRepository();
            case 2:
                return XMediatorComponents.createLifecycleTracker();
            case 3:
                return XMediatorComponents.createAdManager();
            case 4:
                return XMediatorComponents.createRecordingService();
            case 5:
                return XMediatorComponents.createNetworkStatusSource();
            case 6:
                return XMediatorComponents.createNetworkTracker();
            case 7:
                return XMediatorComponents.createLoadTracker();
            case 8:
                return XMediatorComponents.createLogSink();
            case 9:
                return XMediatorComponents.createAdapterStatusTracker();
            case 10:
                return XMediatorComponents.createAdSessionTracker();
            case 11:
                return XMediatorComponents.createAdLoaderFactory();
            case 12:
                return XMediatorComponents.createSessionStatsDatabase();
            case 13:
                return XMediatorComponents.createSessionStatsDao();
            case 14:
                return XMediatorComponents.createEventStore();
            case 15:
                return XMediatorComponents.behavioralStatsReporter();
            case 16:
                return XMediatorComponents.createNetworkLogger();
            case 17:
                // The remaining cases take no arguments either, so the result depends only on the
                // called method and whatever state that method reads.
                return FullscreenAdNotifier.showedTag();
            case 18:
                return FullscreenAdNotifier.clickTag();
            case 19:
                return FullscreenAdNotifier.closeTag();
            case 20:
                return AdProviderStarter.startingMessage();
            case 21:
                return AdapterLoader2.loadingLabel();
            case 22:
                return AdapterLoader2.loadedLabel();
            case 23:
                return PurchaseEventServiceImpl.lifetimeReportMessage();
            case 24:
                return PurchaseEventServiceImpl.unconvertedNotificationDisabledMessage();
            case 25:
                return Fullscreen.expirationMessage();
            case 26:
                return Fullscreen.isReadyFalseMessage();
            case 27:
                return Fullscreen.RewardCallback.rewardMessage();
            case 28:
                return IafFullscreenAdRepository.startLogMessage();
            // Default branch. Renumbering earlier cases would silently change which call an
            // out-of-range index reaches.
            default:
                return PurchasesStatsRepository.lifetimeReportLogMessage();
        }
    }
}
