/*
 * Builds an InitializationRequest from the session, user properties, device, stored app status and
 * decoded CMP consent, and logs which consent fields are present. collectConsent is the only
 * public method. It pulls each value from its injected provider or holder in turn. Each consent
 * field that is not null gets two log entries: an info entry saying it exists and a debug entry
 * with its contents. Both messages are passed to the logger as lambdas. The constructor flags and
 * app details go straight into the request unchanged.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

internal class PrivacyConsentCollector(
    private val gdprEnabled: Boolean,
    private val debugMode: Boolean,
    private val settings: AppDetails,
    private val consentProvider: SuspendTask<Device>,
    private val storedConsent: AppStateProvider<AppStatus?>,
    private val consentDecoder: ProviderHandle<CmpEnrichedConsent>,
    private val userPropertiesSource: UserPropertiesHolder,
    private val sdkConfig: SessionTracker2,
    private val eventTracker: AdRequestFactory2,
    private val sessionTracker: InstanceHolder,
    private val abTestService: ABTestService,
) {

    /**
     * Reads its inputs in a fixed order: session id, user properties, device, app status, then
     * consent. appStatus comes from a provider typed AppStatus?, so it may be null, and it reaches
     * the request without any check.
     */
    suspend fun collectConsent(): InitializationRequest {
        // The current session id becomes the request's userId.
        val sessionId = sdkConfig.currentSession.sessionId
        val userProperties = userPropertiesSource.userProperties
        val device = consentProvider.execute()
        val appStatus = storedConsent.get()
        val consent = consentDecoder.load()
        // Consent fields are logged only when they are not null. Absent fields produce no log
        // lines, but they still travel to the request inside the consent object.
        if (consent.cmpConsent.gdprApplies != null) {
            XMediatorLogger.info(MappingLogTags.TAG) { hasGdprApplies() }
            XMediatorLogger.debug(MappingLogTags.TAG) { describeGdprApplies(consent.cmpConsent.gdprApplies) }
        }
        if (consent.cmpConsent.addtlConsent != null) {
            XMediatorLogger.info(MappingLogTags.TAG) { hasAddtlConsent() }
            XMediatorLogger.debug(MappingLogTags.TAG) { describeAddtlConsent(consent.cmpConsent.addtlConsent) }
        }
        if (consent.cmpConsent.gppSectionId != null) {
            XMediatorLogger.info(MappingLogTags.TAG) { hasGppSectionId() }
            XMediatorLogger.debug(MappingLogTags.TAG) { describeGppSectionId(consent.cmpConsent.gppSectionId) }
        }
        if (consent.cmpConsent.gppString != null) {
            XMediatorLogger.info(MappingLogTags.TAG) { hasGppString() }
            XMediatorLogger.debug(MappingLogTags.TAG) { describeGppString(consent.cmpConsent.gppString) }
        }
        if (consent.cmpConsent.tcString != null) {
            XMediatorLogger.info(MappingLogTags.TAG) { hasTcString() }
            XMediatorLogger.debug(MappingLogTags.TAG) { describeTcString(consent.cmpConsent.tcString) }
        }
        if (consent.cmpConsent.usPrivacyString != null) {
            XMediatorLogger.info(MappingLogTags.TAG) { hasUsPrivacyString() }
            XMediatorLogger.debug(MappingLogTags.TAG) { describeUsPrivacy(consent.cmpConsent.usPrivacyString) }
        }
        // Each call to collectConsent calls create2 with SDK_EVENT and getInstance again, so those
        // two values are fetched fresh for every request.
        return InitializationRequest(
            userId = sessionId,
            gdprEnabled = gdprEnabled,
            debugMode = debugMode,
            userProperties = userProperties,
            appDetails = settings,
            device = device,
            appStatus = appStatus,
            cmpConsent = consent,
            requestFactory = eventTracker.create2(AdRequest3.Type.SDK_EVENT),
            behavioralStatsTimeSeries = sessionTracker.getInstance(),
            debugging = abTestService.getDebugging(),
        )
    }

    /**
     * These message builders feed the consent logs. The describe variants embed the raw field
     * value, so their output carries the consent data itself.
     */
    companion object {
        private fun hasGdprApplies() = "IABTCF_gdprApplies is present"

        private fun describeGdprApplies(gdprApplies: Int) = "IABTCF_gdprApplies contents: $gdprApplies"

        private fun hasAddtlConsent() = "IABTCF_AddtlConsent is present"

        private fun describeAddtlConsent(addtlConsent: String) = "IABTCF_AddtlConsent contents: $addtlConsent"

        private fun hasGppSectionId() = "IABGPP_gppSectionId is present"

        private fun describeGppSectionId(gppSectionId: String) = "IABGPP_gppSectionId contents: $gppSectionId"

        private fun hasGppString() = "IABGPP_gppString is present"

        private fun describeGppString(gppString: String) = "IABGPP_gppString contents: $gppString"

        private fun hasTcString() = "IABTCF_TCString is present"

        private fun describeTcString(tcString: String) = "IABTCF_TCString contents: $tcString"

        private fun hasUsPrivacyString() = "IABUSPrivacy_String is present"

        private fun describeUsPrivacy(usPrivacy: String) = "IABUSPrivacy_String contents: $usPrivacy"
    }
}
