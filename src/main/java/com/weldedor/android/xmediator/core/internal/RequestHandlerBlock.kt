/*
 * Sends an SDK error report. The RequestDispatcher extension gathers app, SDK, status, user,
 * device, consent, lifetime-stats and A/B-test data from the dispatcher's collaborators. It
 * converts the incoming error into its transport form, wraps everything in one SessionRequest, and
 * returns the Response from responseHandler.sendError.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import retrofit2.Response
import kotlin.time.DurationUnit

internal suspend fun RequestDispatcher.notifyError(errorReport: ErrorReport2): Response<Unit> {
    val xMediatorSDKVersion = WaterfallConfigRegistry.INSTANCE.version
    val appInfo = StatsParamsMapper.map(clock)
    val launchUrgency = clock.run { SdkInfo(clientVersion, adapterVersions) }
    val appStatus = eventStore.get().let {
        AppStatus2(
            visibility = it.visibility,
            readyPartners = it.readyPartners,
            memoryAppUsage = it.memoryAppUsage,
            memoryAppFreePercentage = it.memoryAppFree,
            memoryAppThreshold = it.memoryAppThreshold,
            lastExitReason = it.lastExitReason
        )
    }
    val userProperties = executor.userProperties
    // A null or blank user id is sent as null. When purchaseSummary is null, all three iap fields
    // become null. Integer division truncates the install time, so 5999 ms becomes 5.
    val userPropertiesDto = UserPropertiesDto(
        appUserId = userProperties.userId.takeIf { !it.isNullOrBlank() },
        // install date in seconds
        installDate = userProperties.installDate?.time?.div(1000),
        iapCount = userProperties.purchaseSummary?.numberOfPurchases,
        iapSpend = userProperties.purchaseSummary?.totalAmountSpent,
        iapCurrency = userProperties.purchaseSummary?.currencyCode,
        customProperties = userProperties.customProperties.all
    )
    val sdkConfiguration = isEnabled
    val testMode = isVerbose
    val androidDeviceInfoDto: DeviceDTO = cache.execute().let {
        DeviceDTO.fromDeviceInfo(it)
    }

    // The stacktrace string is split on "|", so "a|b|c" becomes three entries. A null stacktrace
    // and null toggles both become empty lists, never null.
    val errorReportDTO = ErrorReport(
        timestamp = errorReport.timestamp,
        type = errorReport.type,
        component = errorReport.component,
        threadCount = errorReport.threadCount,
        message = errorReport.message,
        stacktrace = errorReport.stacktrace?.split("|").orEmpty(),
        toggles = errorReport.toggles.orEmpty()
    )

    val consentPayload = ConsentPayload.create(timeProvider.load())

    // Both lifetime durations are sent as whole seconds. floorCpmMap re-keys each entry by its
    // key's value and stays null when firstEcpms is null.
    val lifetimeScope = errorReporter.create(GlobalStatsReport.Trigger.SDK_EVENT).let { stats ->
        SessionStatsDto(
            firstSessionTimestamp = stats.lifetime.timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
            lastSessionTimestamp = stats.lifetime.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
            sessionCount = stats.lifetime.sessionCount,
            floorCpmMap = stats.lifetime.firstEcpms
                ?.mapKeys { it.key.value }
        )
    }

    // A null abTests list stays null in the request rather than becoming empty.
    val abTests = errorReport.abTests?.map {
        InterstitialLogMessage(
            id = it.testId,
            type = it.type,
            name = it.name,
            group = it.group
        )
    }

    val sessionRequest = SessionRequest(
        sessionId = xMediatorSDKVersion,
        app = appInfo,
        sdk = launchUrgency,
        appStatus = appStatus,
        userProperties = userPropertiesDto,
        test = sdkConfiguration,
        verbose = testMode,
        device = androidDeviceInfoDto,
        errorDetails = errorReportDTO,
        consent = consentPayload,
        lts = lifetimeScope,
        abTests = abTests
    )

    // With the retry toggle on, the send is wrapped in sendWithRetry with fixed arguments.
    // Otherwise a single attempt's Response is returned directly.
    return if (XMediatorToggles.isSendReportsRetryEnabled) {
        sendWithRetry(
            3,
            1_000,
            6_000,
            5.0
        ) { responseHandler.sendError(sessionRequest) }
    } else {
        responseHandler.sendError(sessionRequest)
    }
}
