/*
 * Contract for an ad quality integration: it is initialized with a context and a configuration,
 * then asked for one monitor per ad, and it exposes its adapter and SDK versions as strings.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.service

import android.content.Context

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface AdQualityService {

    val adapterVersion: String
    val sdkVersion: String

    /**
     * Failure is reported through the AdapterLoadError side of Either.
     */
    suspend fun initialize(context: Context, configuration: AdQualityServiceConfiguration): Either<AdapterLoadError, Unit>

    fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor
}
