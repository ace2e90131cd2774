/*
 * Turns an internal InitializationRequest into a wire payload whose JSON keys are fixed by the
 * Gson SerializedName annotations, so renaming a Kotlin property leaves the serialized form
 * unchanged. Factory.create is the only builder shown here: it reads each part of the source
 * request, builds the nested DTOs and normalizes a few values along the way. The hand-written
 * equals and hashCode cover the same fourteen properties, which gives the class value semantics
 * like a data class.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import kotlin.time.DurationUnit

/**
 * Several property names differ from their serialized keys (consentInformation is written as
 * consent, lifeTimeScope as lts), so match server payloads by the annotation, not by the Kotlin
 * name.
 */
internal class InitializationRequest2(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("app")
    val app: AppInfo,
    @SerializedName("sdk")
    val sdk: SdkInfo,
    @SerializedName("test")
    val test: Boolean,
    @SerializedName("verbose")
    val verbose: Boolean,
    @SerializedName("device")
    val device: DeviceDTO,
    @SerializedName("app_status")
    val appStatus: AppStatus2,
    @SerializedName("user_properties")
    val userProperties: UserPropertiesDto,
    @SerializedName("consent")
    val consentInformation: ConsentPayload,
    @SerializedName("lts")
    val lifeTimeScope: SessionStatsDto?,
    @SerializedName("cmp_result")
    val cmpAutomationResult: CmpAutomationResult?,
    @SerializedName("tfs")
    val behavioralStatsReportTimeSeries: ArrayList<WaterfallConfig>?,
    @SerializedName("lss")
    val lastSessionsReport: ArrayList<SessionReport>?,
    @SerializedName("debugging")
    val debugging: DebuggingDTO?
) {
    internal object Factory {
        /**
         * Reads the source request without changing it. Most optional parts pass through as null,
         * but lifeTimeScope is always filled on this path even though the property is nullable.
         */
        fun create(initializationRequest: InitializationRequest): InitializationRequest2 {
            // Null and blank ids both become null, so "  " is sent as no id. It is computed before
            // the constructor so the user-properties block can use it.
            val userId = initializationRequest.userProperties.userId?.takeIf { it.isNotBlank() }

            return InitializationRequest2(
                sessionId = initializationRequest.sessionId,
                app = initializationRequest.appDetails.run { AppInfo(appKey, bundleId, appVersion) },
                sdk = initializationRequest.appDetails.run { SdkInfo(clientVersion, adapterVersions) },
                test = initializationRequest.test,
                verbose = initializationRequest.verbose,
                device = DeviceDTO.Factory.fromDeviceInfo(initializationRequest.device),
                appStatus = initializationRequest.appStatus.let {
                    // memoryAppFree is copied into memoryAppFreePercentage as is; no scaling
                    // happens here.
                    AppStatus2(
                        visibility = it.visibility,
                        readyPartners = it.readyPartners,
                        memoryAppUsage = it.memoryAppUsage,
                        memoryAppFreePercentage = it.memoryAppFree,
                        memoryAppThreshold = it.memoryAppThreshold,
                        lastExitReason = it.lastExitReason,
                    )
                },
                userProperties = initializationRequest.userProperties.let {
                    // The install date's time value is divided by 1000, so 1_700_000_000_500
                    // becomes 1_700_000_000 when it is a Long. A missing date or a missing
                    // purchase summary leaves the matching fields null.
                    UserPropertiesDto(
                        appUserId = userId,
                        installDate = it.installDate?.time?.div(1000),
                        iapCount = it.purchaseSummary?.numberOfPurchases,
                        iapSpend = it.purchaseSummary?.totalAmountSpent,
                        iapCurrency = it.purchaseSummary?.currencyCode,
                        customProperties = it.customProperties.all,
                    )
                },
                consentInformation = ConsentPayload.ConsentPayloadFactory
                    .create(initializationRequest.consent),
                lifeTimeScope = initializationRequest.globalStatsReport.lifetime.let {
                    // toLong cuts durations to whole seconds, so 90.7 seconds becomes 90. mapKeys
                    // replaces each ad-type key with its value; if two keys share a value, the
                    // later entry overwrites the earlier one.
                    SessionStatsDto(
                        it.timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                        it.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                        it.sessionCount,
                        it.firstEcpms?.mapKeys { (adType, _) -> adType.value },
                    )
                },
                cmpAutomationResult = initializationRequest
                    .consent.cmpAutomationResult?.let {
                        // This is only built when consent carries an automation result, and the
                        // status is sent as its code.
                        CmpAutomationResult(it.status.code, it.cmpProviderName, it.cmpProviderVersion, it.canRequestAds)
                    },
                behavioralStatsReportTimeSeries = WaterfallConfig.WaterfallConfigMapper
                    .fromResponse(
                        initializationRequest
                            .behavioralStatsReportTimeSeries
                    ),
                lastSessionsReport = SessionReport.SessionReportMapper
                    .toSessionReports(initializationRequest.behavioralStatsReportTimeSeries?.lastSessionReports),
                debugging = initializationRequest.debugging?.let { Debugging ->
                    DebuggingDTO(
                        targetedABs = Debugging.targetedABs.map {
                            // Each targeted entry maps one to one, and order is kept.
                            TargetABDTO(id = it.id, group = it.group)
                        },
                        excludeEps = Debugging.excludeEps
                    )
                },
            )
        }
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 each time. A null nullable
     * field adds 0, so objects that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + app.hashCode()
        result = 31 * result + sdk.hashCode()
        result = 31 * result + test.hashCode()
        result = 31 * result + verbose.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + appStatus.hashCode()
        result = 31 * result + userProperties.hashCode()
        result = 31 * result + consentInformation.hashCode()
        result = 31 * result + (lifeTimeScope?.hashCode() ?: 0)
        result = 31 * result + (cmpAutomationResult?.hashCode() ?: 0)
        result = 31 * result + (behavioralStatsReportTimeSeries?.hashCode() ?: 0)
        result = 31 * result + (lastSessionsReport?.hashCode() ?: 0)
        result = 31 * result + (debugging?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares all fourteen properties. The list fields use ArrayList equality, which checks
     * elements one by one in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitializationRequest2) return false

        if (sessionId != other.sessionId) return false
        if (app != other.app) return false
        if (sdk != other.sdk) return false
        if (test != other.test) return false
        if (verbose != other.verbose) return false
        if (device != other.device) return false
        if (appStatus != other.appStatus) return false
        if (userProperties != other.userProperties) return false
        if (consentInformation != other.consentInformation) return false
        if (lifeTimeScope != other.lifeTimeScope) return false
        if (cmpAutomationResult != other.cmpAutomationResult) return false
        if (behavioralStatsReportTimeSeries != other.behavioralStatsReportTimeSeries) return false
        if (lastSessionsReport != other.lastSessionsReport) return false
        if (debugging != other.debugging) return false

        return true
    }

    /**
     * Prints every field, and null values show as the text null.
     */
    override fun toString() =
        "InitializationRequestDTO(sessionId=$sessionId" +
            ", app=$app, sdk=$sdk, test=$test, verbose=$verbose, device=$device, appStatus=$appStatus" +
            ", userProperties=$userProperties, consentInformation=$consentInformation, " +
            "lifeTimeScopeDto=$lifeTimeScope, cmpAutomationResult=$cmpAutomationResult, " +
            "behavioralStatsReportTimeSeries=$behavioralStatsReportTimeSeries, " +
            "lastSessionsReport=$lastSessionsReport, " +
            "debugging=$debugging)"
}
