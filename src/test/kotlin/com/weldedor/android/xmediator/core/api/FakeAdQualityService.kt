/*
 * Stands in for the ad-quality service the backend names. initialize stores the configuration it
 * receives in the companion's started field, then returns what a fresh EmptyAdQualityService
 * returns. monitor hands each ad to a fresh EmptyAdQualityService too. Tests read started to see
 * the name, params and timeout the SDK passed in.
 */
package com.weldedor.android.xmediator.core.api

import android.content.Context
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.EmptyAdQualityService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * An ad-quality service as the backend names one (by class name, in the init answer's ad_quality):
 * it keeps the configuration it was started with and watches no ad (its monitors let every ad be
 * shown, as the SDK's own empty service does).
 */
class FakeAdQualityService : AdQualityService {
    override val adapterVersion = "1.0"
    override val sdkVersion = "1.0"

    override suspend fun initialize(context: Context, configuration: AdQualityServiceConfiguration): Either<AdapterLoadError, Unit> {
        started = configuration
        return EmptyAdQualityService().initialize(context, configuration)
    }

    override fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor = EmptyAdQualityService().monitor(ad)

    companion object {
        // Volatile because initialize can run on an SDK coroutine thread while the test thread
        // polls it. Nothing shown clears it once it is set.
        @Volatile
        var started: AdQualityServiceConfiguration? = null
    }
}
