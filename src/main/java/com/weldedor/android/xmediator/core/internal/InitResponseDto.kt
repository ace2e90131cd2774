package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.google.gson.annotations.SerializedName
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Has only the implicit no-argument constructor, so Gson can call it, and the initializers below
 * (zero timeouts, false test flag, null optionals) hold for any key the JSON omits.
 */
internal class InitResponseDto {

    @SerializedName("session_id")
    private lateinit var sessionId: String

    @SerializedName("partners")
    private lateinit var partners: List<PartnerInitDTO>

    /**
     * Stays 0 when init_timeout is missing and is passed on unconverted; auction_timeout behaves
     * the same way.
     */
    @SerializedName("init_timeout")
    private var initTimeout: Long = 0

    @SerializedName("auction_timeout")
    private var auctionTimeout: Long = 0

    @SerializedName("stats")
    private lateinit var stats: StatsDTO

    @SerializedName("retry_load")
    private var retryLoad: RetryLoadConfigurationDTO? = null

    @SerializedName("toggles")
    lateinit var toggles: Set<String>
        private set

    @SerializedName("economic_area")
    private var economicArea: String? = null

    @SerializedName("remote_config")
    private lateinit var remoteConfig: Map<String, @JvmSuppressWildcards Any>

    @SerializedName("is_test_device")
    private var isTestDevice = false

    @SerializedName("sleep_duration")
    private var sleepDuration: Long? = null

    @SerializedName("max_session_background_time")
    private var maxSessionBackgroundTime: Long? = null

    @SerializedName("ab_tests")
    private var abTests: List<InterstitialLogMessage>? = null

    @SerializedName("ar")
    private var adRepositoryConfig: AdRepositoryConfigDTO? = null

    @SerializedName("mappings")
    private var mappings: Map<String, NetworkConfigDto>? = null

    @SerializedName("sbic")
    private var instanceCachingConfig: InstanceCachingConfigDTO? = null

    @SerializedName("events_config")
    private var eventsConfig: EventsConfigDTO? = null

    @SerializedName("loggers")
    private var loggersConfiguration: LoggersConfigDto? = null

    @SerializedName("ssc")
    private var segmentationSessionConfiguration: PerformanceConfigDto? = null

    @SerializedName("scope")
    private var scope: String? = null

    @SerializedName("viewability")
    private var viewability: Map<String, @JvmSuppressWildcards ViewabilityConfig>? = null

    @SerializedName("capping")
    private var cappingConfiguration: ConfigDTO? = null

    @SerializedName("ad_quality")
    private var adQualityConfiguration: PartnerInitDTO? = null

    @SerializedName("mmp")
    private var mmpConfiguration: PartnerInitDTO? = null

    /**
     * Builds InitResponse2 positionally, so the argument list must match its constructor parameter
     * order. Each optional nested DTO maps to null when absent unless a default is applied below.
     */
    fun toDomain(): InitResponse2 {
        val partners = partners.map { it.toPartnerInit() }
        val stats = stats.toStatsConfiguration()
        val retryLoad = retryLoad?.toRetryConfiguration()
        // The raw economic_area string is wrapped as it is; a missing key stays null.
        val parsedAreaCode = economicArea?.let { EconomicArea(it) }
        // A missing key falls back to 10_000; the value stays a plain Long, unlike
        // max_session_background_time, which becomes a Duration.
        val sleepDuration = sleepDuration ?: 10_000L
        // Read as milliseconds: 90000 becomes a Duration of 90 seconds, while a missing key stays
        // null rather than defaulting.
        val maxBackgroundTime = maxSessionBackgroundTime?.let {
            it.toDuration(DurationUnit.MILLISECONDS)
        }
        // Stays null when the key is missing rather than becoming an empty list, unlike mappings
        // and viewability.
        val abTests = abTests?.map { it.toAbTest() }

        val adRepositoryConfig = adRepositoryConfig?.toAdRepositoryConfig()
        // Each network entry keeps its key and converts only its value; absence yields an empty
        // map, so this is never null.
        val mappings =
            mappings?.mapValues { (_, networkConfig) -> networkConfig.toDomain() } ?: emptyMap()
        val instanceCachingConfig = instanceCachingConfig?.toInstanceCachingConfig()
        // Logging falls back to LoggersConfiguration.disabled when the loggers key is absent.
        val loggersConfig =
            loggersConfiguration
                ?.toConfiguration()
                ?: LoggersConfiguration.disabled
        val eventsConfig = eventsConfig?.toConfig()
        val segmentationConfig = segmentationSessionConfiguration?.build()
        // orEmpty gives the same empty-map fallback as mappings.
        val viewabilityMap =
            viewability
                ?.mapValues { (_, config) -> config.toModel() }
                .orEmpty()
        val cappingConfig = cappingConfiguration?.toDomain()
        // ad_quality and mmp reuse the partner DTO type and its partner-init conversion.
        val adQualityConfig = adQualityConfiguration?.toPartnerInit()
        val mmpConfig = mmpConfiguration?.toPartnerInit()
        return InitResponse2(
            sessionId,
            partners,
            initTimeout,
            auctionTimeout,
            stats,
            retryLoad,
            parsedAreaCode,
            remoteConfig,
            isTestDevice,
            sleepDuration,
            maxBackgroundTime,
            abTests,
            adRepositoryConfig,
            mappings,
            instanceCachingConfig,
            eventsConfig,
            loggersConfig,
            segmentationConfig,
            scope,
            viewabilityMap,
            cappingConfig,
            adQualityConfig,
            mmpConfig,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitResponseDto) return false
        if (sessionId != other.sessionId) return false
        if (partners != other.partners) return false
        if (initTimeout != other.initTimeout) return false
        if (auctionTimeout != other.auctionTimeout) return false
        if (stats != other.stats) return false
        if (retryLoad != other.retryLoad) return false
        if (toggles != other.toggles) return false
        if (economicArea != other.economicArea) return false
        if (remoteConfig != other.remoteConfig) return false
        if (isTestDevice != other.isTestDevice) return false
        if (sleepDuration != other.sleepDuration) return false
        if (maxSessionBackgroundTime != other.maxSessionBackgroundTime) return false
        if (abTests != other.abTests) return false
        if (adRepositoryConfig != other.adRepositoryConfig) return false
        if (mappings != other.mappings) return false
        if (instanceCachingConfig != other.instanceCachingConfig) return false
        if (eventsConfig != other.eventsConfig) return false
        if (loggersConfiguration != other.loggersConfiguration) return false
        if (segmentationSessionConfiguration != other.segmentationSessionConfiguration) return false
        if (scope != other.scope) return false
        if (viewability != other.viewability) return false
        if (cappingConfiguration != other.cappingConfiguration) return false
        if (adQualityConfiguration != other.adQualityConfiguration) return false
        if (mmpConfiguration != other.mmpConfiguration) return false
        return true
    }

    /**
     * Uses the standard 31-multiplier hash over the same fields as equals, with 0 for each null
     * optional; the Long and Boolean fields use their own hashCode.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + partners.hashCode()
        result = 31 * result + initTimeout.hashCode()
        result = 31 * result + auctionTimeout.hashCode()
        result = 31 * result + stats.hashCode()
        result = 31 * result + (retryLoad?.hashCode() ?: 0)
        result = 31 * result + toggles.hashCode()
        result = 31 * result + (economicArea?.hashCode() ?: 0)
        result = 31 * result + remoteConfig.hashCode()
        result = 31 * result + isTestDevice.hashCode()
        result = 31 * result + (sleepDuration?.hashCode() ?: 0)
        result = 31 * result + (maxSessionBackgroundTime?.hashCode() ?: 0)
        result = 31 * result + (abTests?.hashCode() ?: 0)
        result = 31 * result + (adRepositoryConfig?.hashCode() ?: 0)
        result = 31 * result + (mappings?.hashCode() ?: 0)
        result = 31 * result + (instanceCachingConfig?.hashCode() ?: 0)
        result = 31 * result + (eventsConfig?.hashCode() ?: 0)
        result = 31 * result + (loggersConfiguration?.hashCode() ?: 0)
        result =
            31 * result + (segmentationSessionConfiguration?.hashCode() ?: 0)
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (viewability?.hashCode() ?: 0)
        result = 31 * result + (cappingConfiguration?.hashCode() ?: 0)
        result = 31 * result + (adQualityConfiguration?.hashCode() ?: 0)
        result = 31 * result + (mmpConfiguration?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints raw DTO values rather than converted domain objects; like equals and hashCode, it
     * throws if a lateinit field was never set.
     */
    override fun toString(): String = "InitResponseDTO(" +
        "sessionId=$sessionId, " +
        "partners=$partners, " +
        "initTimeout=$initTimeout, " +
        "auctionTimeout=$auctionTimeout, " +
        "stats=$stats, " +
        "retryLoadConfigurationDTO=$retryLoad, " +
        "toggles=$toggles, " +
        "economicArea=$economicArea, " +
        "remoteConfig=$remoteConfig, " +
        "isTestDevice=$isTestDevice, " +
        "sleepDuration=$sleepDuration, " +
        "maxSessionBackgroundTime=$maxSessionBackgroundTime, " +
        "abTests=$abTests, " +
        "adRepositoryConfig=$adRepositoryConfig, " +
        "mappings=$mappings, " +
        "instanceCachingConfig=$instanceCachingConfig, " +
        "eventsConfig=$eventsConfig, " +
        "loggersConfiguration=$loggersConfiguration, " +
        "segmentationSessionConfiguration=$segmentationSessionConfiguration, " +
        "scope=$scope, " +
        "viewability=$viewability, " +
        "cappingConfiguration=$cappingConfiguration, " +
        "adQualityConfiguration=$adQualityConfiguration, " +
        "mmpConfiguration=$mmpConfiguration" +
        ")"

}
