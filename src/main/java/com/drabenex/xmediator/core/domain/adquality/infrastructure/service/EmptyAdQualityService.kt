/*
 * Ad quality service that does nothing of its own: it reports empty versions, always initializes
 * successfully and hands out a NoOpAdQualityMonitor for each ad. It is the default that
 * AdQualityServiceProvider holds.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import android.content.Context

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.android.xmediator.core.internal.NoOpAdQualityMonitor

class EmptyAdQualityService : AdQualityService {

    override val adapterVersion: String = ""
    override val sdkVersion: String = ""

    /**
     * Both arguments are ignored, so every call returns success at once.
     */
    override suspend fun initialize(
        context: Context,
        configuration: AdQualityServiceConfiguration
    ): Either<AdapterLoadError, Unit> = Unit.success()

    /**
     * A new monitor is created on every call, so each ad gets its own.
     */
    override fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor = NoOpAdQualityMonitor()
}
