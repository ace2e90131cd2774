package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Turns an integer selector into one of thirty no-argument static calls evaluated on invoke. The
 * targets mix values, such as the current orientation, a default event handler and coroutine
 * dispatchers from LazyDependencies, with log and error messages about config retrieval, native
 * refresh, waterfall runs, crash and ANR tracking, impressions, caching and the consent flow. Only
 * the selector is stored, so any argument a target needs is written into the case itself.
 */
public final class IndexedNoArgCall implements Function0 {
    public final int selector;

    public IndexedNoArgCall(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return OrientationTracker.currentOrientation();
            case 1:
                return SwitchingEventHandler.createDefault();
            case 2:
                return InstanceCache.noCurrentInstanceMessage();
            case 3:
                // 3, 4 and 5 return the default, IO and main dispatchers in that order.
                return LazyDependencies.getDefaultDispatcher();
            case 4:
                return LazyDependencies.getIoDispatcher();
            case 5:
                return LazyDependencies.getMainDispatcher();
            case 6:
                // Cases 6 and 7 both pass the fixed reason "circuit_breaker"; one builds the error
                // and the other its log text.
                return RemoteConfigRepository.configRetrievalError("circuit_breaker");
            case 7:
                return RemoteConfigRepository.configRetrievalErrorLog("circuit_breaker");
            case 8:
                return RemoteConfigRepository.saveErrorMessage();
            case 9:
                return NativeAutorefreshManager.refreshingMessage();
            case 10:
                return NativeAutorefreshManager.getLogPrefix();
            case 11:
                return AdPromiseBanner.emptyCacheMessage();
            case 12:
                return NativeCrashReporter.unsupportedVersionMessage();
            case 13:
                // 13 to 19 are all WaterfallRunner messages about postbid and main phase outcomes.
                return WaterfallRunner.postbidNoFillNullLoadableMessage();
            case 14:
                return WaterfallRunner.unmatchedMessage();
            case 15:
                return WaterfallRunner.previousResultMessage();
            case 16:
                return WaterfallRunner.postbidMatchedMessage();
            case 17:
                return WaterfallRunner.postbidFillNullLoadableMessage();
            case 18:
                return WaterfallRunner.postbidNoFillMessage();
            case 19:
                return WaterfallRunner.mainPhaseMatchedMessage();
            case 20:
                return AnrTracker.getInstalledMessage();
            case 21:
                return WaterfallResponseCache.clearingCacheMessage();
            case 22:
                return CrashTracker.installedMessage();
            case 23:
                return ImpressionTracker.resumeMessage();
            case 24:
                return ImpressionTracker.triggerMessage();
            case 25:
                return ImpressionTracker.pauseMessage();
            case 26:
                return FullscreenAdPromise.cachingLogMessage();
            case 27:
                return CmpConsentFlow.gatherConsentMessage();
            case 28:
                return CmpConsentFlow.consentUpdateRequestedMessage();
            // Selector 29 and any unexpected value return the ViewabilityFrameLayout detached tag.
            default:
                return ViewabilityFrameLayout.detachedTag();
        }
    }
}
