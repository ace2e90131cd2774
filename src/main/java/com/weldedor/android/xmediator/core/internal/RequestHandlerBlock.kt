package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.time.DurationUnit

/**
 * Builds one session request carrying the error report plus device, app, user, consent and
 * lifetime stats, then sends it once or with retries.
 */
suspend fun RequestDispatcher.notifyError(errorReport: ErrorReport2): CallbackHolder<Unit> {
    val xMediatorSDKVersion = WaterfallConfigRegistry.getVersion()
    val appInfo = StatsParamsMapper.map(clock)
    val launchUrgency = LaunchUrgencyMapper.map(clock)
    val appStatus = eventStore.get().let {
        AppStatus2(
            appVisibility = it.visibility,
            readyPartners = it.readyPartners,
            memoryAppUsage = it.memoryAppUsage,
            memoryAppFree = it.memoryAppFree,
            memoryClassThreshold = it.memoryAppThreshold,
            lastExitReason = it.lastExitReason
        )
    }
    val userProperties = executor.userProperties
    // A blank or null user id is sent as null rather than as an empty value.
    val userPropertiesDto = UserPropertiesDto(
        userId = userProperties.userId.takeIf { !it.isNullOrBlank() },
        // install date in seconds
        installDate = userProperties.installDate?.time?.div(1000),
        purchasesCount = userProperties.purchaseSummary?.numberOfPurchases,
        purchasesAmount = userProperties.purchaseSummary?.totalAmountSpent,
        purchasesCurrency = userProperties.purchaseSummary?.currencyCode,
        customProperties = userProperties.customProperties.all
    )
    val sdkConfiguration = isEnabled
    val testMode = isVerbose
    val androidDeviceInfoDto: DeviceDTO = cache.execute().let {
        DeviceDTO.fromDeviceInfo(it)
    }

    // The stacktrace arrives as one string joined by "|"; a null stacktrace becomes an empty list.
    val errorReportDTO = ErrorReport(
        timestamp = errorReport.timestamp,
        type = errorReport.type,
        component = errorReport.component,
        threadCount = errorReport.threadCount,
        message = errorReport.message,
        stacktrace = errorReport.stacktrace?.split("|").orEmpty(),
        toggles = errorReport.toggles.orEmpty()
    )

    val consentPayload = ConsentPayload.factory.create(timeProvider.load())

    // Lifetime durations are truncated to whole seconds, so 90.9 s is sent as 90.
    val lifetimeScope = errorReporter.getStats(AdRequest3.SDK_EVENT).let { stats ->
        SessionStatsDto(
            timeSinceFirstAdRequest = stats.lifetimeStats.timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
            timeSinceLastAdRequest = stats.lifetimeStats.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
            adRequestCount = stats.lifetimeStats.sessionCount,
            firstEcpms = stats.lifetimeStats.firstEcpms
                ?.mapKeys { it.key.value }
        )
    }

    val abTests = errorReport.abTests?.map {
        InterstitialLogMessage(
            id = it.testId,
            type = it.type,
            name = it.name,
            group = it.group
        )
    }

    val sessionRequest = SessionRequest(
        sdkVersion = xMediatorSDKVersion,
        statsParams = appInfo,
        launchUrgency = launchUrgency,
        appStatus = appStatus,
        userProperties = userPropertiesDto,
        sdkConfiguration = sdkConfiguration,
        testMode = testMode,
        device = androidDeviceInfoDto,
        errorReport = errorReportDTO,
        consent = consentPayload,
        lifetimeScope = lifetimeScope,
        abTests = abTests
    )

    // Retry is gated by a runtime toggle; with it off, a failed send is returned as is.
    return if (XMediatorToggles.isSendReportsRetryEnabled) {
        // Arguments are three attempts, 1,000 and 6,000 ms delays and a factor of 5.0.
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
