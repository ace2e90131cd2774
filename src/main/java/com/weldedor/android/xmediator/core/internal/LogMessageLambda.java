/*
 * Holds only an int and, on invoke, makes one of thirty argument-free static calls. The targets
 * include SessionTimeUtilsKt, several initializer, cache, tracker and consent classes, and library
 * classes from Compose tooling and the BidMachine bridge. No other state is captured, so two
 * instances with the same index make the same call.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.compose.ui.tooling.animation.PreviewAnimationClock;
import androidx.compose.ui.tooling.animation.clock.InfiniteTransitionClock;

import io.bidmachine.iab.bridge.JsBridgeHandler;

import kotlin.jvm.functions.Function0;

public final class LogMessageLambda implements Function0 {
    /**
     * Selector set once in the constructor: 0 to 28 hit explicit cases, and every other value
     * reaches the InfiniteTransitionClock default.
     */
    public final int index;

    public LogMessageLambda(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SessionTimeUtilsKt.createClock();
            case 1:
                return InitializeCoroutine.initSuccessMessage();
            case 2:
                return DataStoreWaterfallCache.saveErrorMessage();
            case 3:
                return DataStoreWaterfallCache.cleanCacheMessage();
            case 4:
                return MediationInitializer.appDisabledMessage();
            case 5:
                return MediationInitializer.initInProgressMessage();
            case 6:
                return MediationInitializer.preInitializerMessage();
            case 7:
                return MediationInitializer.reInitSameKeyMessage();
            case 8:
                return UninitializedEventTracker.appEventNotInitializedMessage();
            case 9:
                return UninitializedEventTracker.purchaseNotInitializedMessage();
            case 10:
                return UninitializedEventTracker.adOpportunityNotInitializedMessage();
            case 11:
                return BannerImpressionTracker.startTrackingMessage();
            case 12:
                return BannerImpressionTracker.missingImpressionErrorMessage();
            case 13:
                return BannerImpressionTracker.networkImpressionMessage();
            case 14:
                return DiscardedInstancesRepository.addEmptyMessage();
            case 15:
                return DiscardedInstancesRepository.discardedEmptyMessage();
            case 16:
                return ConsentPreferencesReader.clearedLogMessage();
            case 17:
                return ConsentPreferencesReader.initLogMessage();
            case 18:
                return DelayedLayoutView.forceRequestLayoutLabel();
            case 19:
                return ShowListenerImpl.showStartedMessage();
            case 20:
                return ShowListenerImpl.showFinishedMessage();
            case 21:
                // Whatever FlagChecker.isFlagEnabled returns is handed back as Object; a primitive
                // result would be autoboxed by Java here.
                return FlagChecker.isFlagEnabled();
            case 22:
                return AdvertisingIdRetrieveAction.getFailureMessage();
            case 23:
                return AdvertisingIdRetrieveAction.getSuccessMessage();
            case 24:
                // Cases 24 and 25 pass a qualified type name string together with the values()
                // array of gb.h or gb.f to the same Sc.y0_2.f helper. They differ only in that
                // name and array.
                return Sc.y0_2.f("io.ktor.util.date.WeekDay", gb.h.values());
            case 25:
                return Sc.y0_2.f("io.ktor.util.date.Month", gb.f.values());
            case 26:
                // Cases 26 to 29 forward straight to static methods of imported library classes,
                // with no arguments.
                return JsBridgeHandler.b();
            case 27:
                return PreviewAnimationClock.a();
            case 28:
                return PreviewAnimationClock.e();
            default:
                return InfiniteTransitionClock.a();
        }
    }
}
