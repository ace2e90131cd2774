/*
 * Holds one parsed initialization result as immutable values: the session id, partner list,
 * timeouts, stats history, retry policy, consent area, remote config and many optional per-feature
 * configurations. Properties declared nullable may be null, and each reader must handle that case.
 * Among the lists and maps, only abTests is nullable. The class carries data only and does no
 * parsing or checking of its own.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import kotlin.time.Duration

/**
 * Equality, hashCode, copy and componentN are generated from every constructor property, so two
 * responses differ if any nested configuration differs. Only toString is replaced, and it must be
 * edited by hand whenever a property is added or renamed.
 */
internal data class InitResponse2(
    val sessionId: String,
    val partners: List<Partner>,
    val initTimeout: Long,
    val auctionTimeout: Long,
    val stats: StatsHistory,
    val retryLoadConfiguration: BackoffPolicy.EnabledBackoff?,
    val economicArea: EconomicArea?,
    val remoteConfig: Map<String, Any>,
    val isTestDevice: Boolean,
    val pacingSleepDuration: Long,
    val maxSessionBackgroundTime: Duration?,
    val abTests: List<ABTest>?,
    val adRepositoryConfig: AdRepositoryConfig?,
    val mappings: Map<String, Mapping>,
    val instanceCachingConfig: InstanceCachingConfig?,
    val eventsConfig: EventsConfig?,
    val loggersConfiguration: LoggersConfiguration,
    val segmentationSessionConfiguration: SegmentationSessionConfiguration?,
    val scope: String?,
    val viewabilityConfigurations: Map<String, ViewabilityConfiguration>,
    val cappingConfiguration: CappingConfiguration?,
    val adQualityConfiguration: Partner?,
    val mmpConfiguration: Partner?,
) {
    // Reported under the InitResponse name
    override fun toString(): String =
        "InitResponse(sessionId=$sessionId, partners=$partners, initTimeout=$initTimeout, " +
            "auctionTimeout=$auctionTimeout, stats=$stats, retryLoadConfiguration=$retryLoadConfiguration, " +
            "economicArea=$economicArea, remoteConfig=$remoteConfig, isTestDevice=$isTestDevice, " +
            "pacingSleepDuration=$pacingSleepDuration, maxSessionBackgroundTime=$maxSessionBackgroundTime, " +
            "abTests=$abTests, adRepositoryConfig=$adRepositoryConfig, mappings=$mappings, " +
            "instanceCachingConfig=$instanceCachingConfig, eventsConfig=$eventsConfig, " +
            "loggersConfiguration=$loggersConfiguration, " +
            "segmentationSessionConfiguration=$segmentationSessionConfiguration, scope=$scope, " +
            "viewabilityConfigurations=$viewabilityConfigurations, cappingConfiguration=$cappingConfiguration, " +
            "adQualityConfiguration=$adQualityConfiguration, mmpConfiguration=$mmpConfiguration)"
}
