package com.weldedor.android.xmediator.core.internal;

import com.talnevia.billing.LoadedSelnodexOnboarding;
import com.talnevia.billing.OnboardingFlowPrefetch;
import com.talnevia.billing.ServedContent;

import io.bidmachine.iab.bridge.JsBridgeHandler;

import kotlin.jvm.functions.Function0;

/**
 * Captures one key string and, on invoke, feeds it to one of twenty-five lookups or message
 * builders chosen by the selector. Most cases pass the key straight to a static helper on consent,
 * ad object, host, rule, adapter, waterfall cache, initialization or ad coroutine classes. The
 * last two read the onboarding that OnboardingFlowPrefetch has cached for the key and return one
 * of its fields. If nothing is cached or the field is null, they return a fixed default instead.
 */
public final class OnboardingLookupCall implements Function0 {
    public final int selector;
    public final String key;

    public OnboardingLookupCall(String key, int selector) {
        this.selector = selector;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // 0 and 1 describe the GPP and TC strings; 5 to 7 are RuleMapper errors; 10 to 13 are
        // DataStoreWaterfallCache messages; 15 to 19 are ConsentPreferencesReader log messages.
        switch (selector) {
            case 0:
                return PrivacyConsentCollector.describeGppString(key);
            case 1:
                return PrivacyConsentCollector.describeTcString(key);
            case 2:
                return AdObjectsRegistry.removingAdObjectMessage(key);
            case 3:
                return CreativeDetector.identity(key);
            case 4:
                return HostStatusService.switchingToMainHostMessage(key);
            case 5:
                return RuleMapper.unknownOperatorError(key);
            case 6:
                return RuleMapper.targetAdTypeError(key);
            case 7:
                return RuleMapper.matcherAdTypeError(key);
            case 8:
                return HostSwitchPingCoroutine.successfulPingMessage(key);
            case 9:
                return AdapterRegistry.logAdapterRemoval(key);
            case 10:
                return DataStoreWaterfallCache.deserializeErrorMessage(key);
            case 11:
                return DataStoreWaterfallCache.alreadySavedMessage(key);
            case 12:
                return DataStoreWaterfallCache.serializedWaterfallMessage(key);
            case 13:
                return DataStoreWaterfallCache.saveMessage(key);
            case 14:
                return MediationInitializer.reInitFailureMessage(key);
            case 15:
                return ConsentPreferencesReader.tcStringLogMessage(key);
            case 16:
                return ConsentPreferencesReader.acStringLogMessage(key);
            case 17:
                return ConsentPreferencesReader.usPrivacyLogMessage(key);
            case 18:
                return ConsentPreferencesReader.gppStringLogMessage(key);
            case 19:
                return ConsentPreferencesReader.gppSectionIdLogMessage(key);
            case 20:
                return CloseAdCoroutine.describeClose(key);
            case 21:
                return FillAdCoroutine.describeFill(key);
            case 22:
                return JsBridgeHandler.c(key);
            case 23: {
                // The prefetch cache may hold no entry for this key, in which case onb is null.
                LoadedSelnodexOnboarding onb = OnboardingFlowPrefetch.INSTANCE.cached(key);
                String cv;
                if (onb != null) {
                    cv = onb.getConfigVariant();
                } else {
                    cv = null;
                }
                // A missing onboarding and a missing config variant both become an empty string,
                // so this case always returns a String.
                return cv == null ? "" : cv;
            }
            default: {
                // Selector 24 and every value not handled above land here and read the served
                // content from the same cache.
                LoadedSelnodexOnboarding onb2 = OnboardingFlowPrefetch.INSTANCE.cached(key);
                ServedContent sc = null;
                if (onb2 != null) {
                    sc = onb2.getServedContent();
                }
                // Example: with no cached onboarding for the key, sc stays null and
                // ServedContent.CONFIGURED is returned.
                return sc == null ? ServedContent.CONFIGURED : sc;
            }
        }
    }
}
