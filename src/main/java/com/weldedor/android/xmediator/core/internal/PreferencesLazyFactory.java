/*
 * One no-argument function class serving thirty call sites, each capturing a single object. Invoke
 * casts the stored value to the type the chosen branch expects and passes it to a static method on
 * the matching class. The index and the value's type must agree, because the cast happens at
 * invoke time rather than at construction. A mismatch therefore surfaces as ClassCastException
 * only when the function runs, not where it was built.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;
import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class PreferencesLazyFactory implements Function0 {
    public final int index;
    /**
     * Declared as Object so one class can carry any of the thirty argument types.
     */
    public final Object value;

    /**
     * No type check happens here; a value of the wrong type for the index is caught only at
     * invoke.
     */
    public PreferencesLazyFactory(Object obj, int i) {
        this.index = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Case 0 casts to the nested InstanceResolutionResult.Success, so a value of any
                // other result subtype fails the cast.
                return WaterfallInstanceResolver.resolvedMessage((InstanceResolutionResult.Success) this.value);
            case 1:
                return NativeCrashReporter.crashReportMessage((CrashReport) this.value);
            case 2:
                return WaterfallRunner.phaseMessage((Phase) this.value);
            case 3:
                // In cases 3, 5, 16, 18, 21, 27 and 29 the stored value is an instance of the same
                // class whose static method is called.
                return ImpressionTracker.trackerStateMessage((ImpressionTracker) this.value);
            case 4:
                return CmpConsentFlow.consentStatusMessage((CMPAutomationResult.ConsentStatus) this.value);
            case 5:
                return NativeAdPromise.promiseStateMessage((NativeAdPromise) this.value);
            case 6:
                return ErrorFormatter.formatPurchaseRequest((PurchaseRequestData) this.value);
            case 7:
                return ResponseLogger.responseMessage((Wc.z0_2) this.value);
            case 8:
                return PartnerInitializer.configurationMessage((TPIConfiguration) this.value);
            case 9:
                return FullscreenAdNotifier.impressionErrorTag((ShowError) this.value);
            case 10:
                return Fullscreen.showLogMessage((LoadableProvider2) this.value);
            case 11:
                return Fullscreen.cappedByRulesMessage((Decision) this.value);
            case 12:
                // Case 12 casts to a Kotlin KClass, so the value here is a class reference rather
                // than an ordinary instance.
                return TypeDispatcher.NestedDispatcher.typeMessage((KClass) this.value);
            case 13:
                return AdQualityServiceInitializer.configurationMessage((AdQualityServiceConfiguration) this.value);
            case 14:
                return SessionStatsReporter.closeAttemptMessage((AdType) this.value);
            case 15:
                return InstanceCache2.alreadyLoadedMessage((WaterfallInstanceResolutionInfo) this.value);
            case 16:
                return BehavioralStatsService.reportsMessage((BehavioralStatsService) this.value);
            case 17:
                return IafRuleSelector.fillAttemptMessage((IafConfig.RuleConfig) this.value);
            case 18:
                return PacingInterceptor.pacingMessage((PacingInterceptor) this.value);
            case 19:
                return WaterfallResultDispatcher.requestMessage((WaterfallResultRequestDTO) this.value);
            case 20:
                return CreateSessionJob.sessionMessage((SessionInfo) this.value);
            case 21:
                return BatchDispatcher.dispatcherStateMessage((BatchDispatcher) this.value);
            case 22:
                return BatchNestedDispatcher.batchRequestMessage((BatchRequest) this.value);
            case 23:
                return InitDispatcher.initResponseMessage((InitResponse) this.value);
            case 24:
                return AdRepositoryInitializer.initializingMessage((AdRepositoryConfig) this.value);
            case 25:
                return NetworkAutorefreshListener.autorefreshFailedMessage((AdapterLoadError) this.value);
            case 26:
                return ConsentInformationRepository.describeConsent((ConsentInformation) this.value);
            case 27:
                return ConsentPreferencesReader.getPreferences((ConsentPreferencesReader) this.value);
            case 28:
                // Case 28 is the one branch whose argument type, MediationInitializer, is not the
                // class owning the called method or a plain entity.
                return InitialSetupCoroutine.describeAppState((MediationInitializer) this.value);
            // Reached by 29 and by any index outside 0 to 28. It casts to ConnectivityObserver, so
            // an unexpected index paired with another value type throws here.
            default:
                return ConnectivityObserver.createCallback((ConnectivityObserver) this.value);
        }
    }
}
