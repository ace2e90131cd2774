/*
 * Returns fixed log messages chosen by an integer selector, as a Kotlin Function0 that takes no
 * arguments. Most branches delegate to static message methods on IafStaticHelper,
 * IafAdapterFactory, CMPProviderService, LoggingCallback and the lifecycle observer. A few
 * branches return string literals directly, and the default delegates to MaxDebuggerUtilsKt.
 * Because the text is produced only inside invoke, passing an instance to a logger defers that
 * work until the message is needed.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase.LoggingCallback;
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger$lifecycleObserver$1;
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration;
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class IafFunctionDispatcher implements Function0<Object> {
    /**
     * Values 0 to 28 map to explicit branches; any other value, negative ones included, reaches
     * the default branch.
     */
    public final int selector;

    public IafFunctionDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            // Selectors 0 to 10 cover eleven IafStaticHelper messages, in the order the helper
            // methods are named.
            case 0: return IafStaticHelper.firstLogMessage();
            case 1: return IafStaticHelper.secondLogMessage();
            case 2: return IafStaticHelper.thirdLogMessage();
            case 3: return IafStaticHelper.fourthLogMessage();
            case 4: return IafStaticHelper.fifthLogMessage();
            case 5: return IafStaticHelper.sixthLogMessage();
            case 6: return IafStaticHelper.seventhLogMessage();
            case 7: return IafStaticHelper.eighthLogMessage();
            case 8: return IafStaticHelper.ninthLogMessage();
            case 9: return IafStaticHelper.tenthLogMessage();
            case 10: return IafStaticHelper.eleventhLogMessage();
            // Selectors 11 and 12 take their text from IafAdapterFactory.
            case 11: return IafAdapterFactory.firstLogMessage();
            case 12: return IafAdapterFactory.secondLogMessage();
            // Selectors 13 to 17 cover CMPProviderService, pairing "called" and failure messages
            // for showing the privacy form and for reset.
            case 13: return CMPProviderService.showPrivacyFormFailureMessage();
            case 14: return CMPProviderService.showPrivacyFormCalledMessage();
            case 15: return CMPProviderService.resetFailureMessage();
            case 16: return CMPProviderService.resetCalledMessage();
            case 17: return CMPProviderService.isPrivacyFormAvailableFailureMessage();
            // Selectors 18 to 20 take their text from LoggingCallback, about destructive
            // migration, creation and opening.
            case 18: return LoggingCallback.getDestructiveMigrationMessage();
            case 19: return LoggingCallback.getCreatedMessage();
            case 20: return LoggingCallback.getOpenedMessage();
            case 21: return AppLifecycleLogger$lifecycleObserver$1.backgroundMessage();
            case 22: return AppLifecycleLogger$lifecycleObserver$1.foregroundMessage();
            // Returns what LoggersConfiguration.empty() returns, which need not be a String, so
            // callers should not assume the result type.
            case 23: return LoggersConfiguration.empty();
            case 24: {
                final WeakReference xMediatorMaxMaxKey_activityRef = XMediatorMaxMediationNetwork.activityRef;
                // Selectors 24 to 28 return constant text without calling any other method.
                return "createVideoBidderAdapter";
            }
            case 25: {
                final WeakReference xMediatorMaxMaxKey_activityRef2 = XMediatorMaxMediationNetwork.activityRef;
                return "createInterstitialBidderAdapter";
            }
            case 26: {
                final WeakReference xMediatorMaxMaxKey_activityRef3 = XMediatorMaxMediationNetwork.activityRef;
                return "initialize XMediatorMaxMediationNetwork";
            }
            case 27:{
                AppLovinInitializer instance = AppLovinInitializer.INSTANCE;
                return "Init Applovin Sdk";
            }
            case 28: {
                AppLovinInitializer instance = AppLovinInitializer.INSTANCE;
                return "Sdk was possibly initialized outside of ExampleAds.";
            }
            default: {
                // Any selector above 28 or below 0 returns the mediation debugger error message.
                return MaxDebuggerUtilsKt.mediationDebuggerErrorMessage();
            }
        }
    }
}
