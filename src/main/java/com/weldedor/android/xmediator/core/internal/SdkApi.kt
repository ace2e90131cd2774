/*
 * Retrofit interface for the SDK's three backend calls, plus the Gson-named bodies they carry.
 * Each call is a suspend POST with a JSON body and a fixed X-Api-Version 3 header, and it returns
 * a Retrofit Response, so an HTTP error status arrives as an unsuccessful Response while a failed
 * connection throws. The init answer sets up the session and partners, the waterfall answer lists
 * the instances to try, and events sends a batch with no answer body expected. The relative paths
 * resolve against the Retrofit base URL.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The three backend calls the SDK makes, on the paths and headers of InitApi, WaterfallApi and
 * EventsApi, with the request and response bodies the running SDK fills and reads. The host is
 * HostSupplier.host, which a setting can point at another machine.
 */
internal interface SdkApi {

    /**
     * Init sends the app, SDK version, device, consent and optional placement ids and last-exit
     * data. Every answer field has a default, so Gson can use the no-argument constructor and a
     * key the backend leaves out stays null, or false for is_test_device; a caller gets a null
     * sessionId, partners list or toggle set instead of an error. The request's session id, by
     * contrast, is always required.
     */
    @Headers("X-Api-Version: 3")
    @POST("xmediator/init")
    suspend fun init(@Body request: InitRequestBody): Response<InitResponseBody>

    /**
     * The dynamic x3m-placement-id and x3m-adtype headers are added next to the fixed version
     * header, and the placement id travels both here and as placement_id in the body. The answer
     * carries waterfall_id, the instances in the order they are tried, and optional auto_refresh
     * and ttl_sec values.
     */
    @Headers("X-Api-Version: 3")
    @POST("xmediator/waterfall")
    suspend fun waterfall(
        @Body request: WaterfallRequestBody,
        @Header("x3m-placement-id") placementId: String,
        @Header("x3m-adtype") adType: String,
    ): Response<WaterfallResponseBody>

    /**
     * Response<Unit> means no answer body is read into a model, so only the status matters. Each
     * event is a free-form map serialized as given, and session_id is nullable, so a batch can be
     * sent without a session.
     */
    @Headers("X-Api-Version: 3")
    @POST("xmediator/events")
    suspend fun events(@Body request: EventsRequestBody): Response<Unit>
}

/** The init request: who asks (app, SDK, device) and with which consent and user data. */
internal data class InitRequestBody(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("app") val app: AppInfo,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("client_version") val clientVersion: String?,
    @SerializedName("test") val test: Boolean,
    @SerializedName("verbose") val verbose: Boolean,
    @SerializedName("device") val device: Map<String, Any?>,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("consent") val consent: Map<String, Any?>,
    @SerializedName("placement_ids") val placementIds: Set<String>?,
    @SerializedName("last_exit") val lastExit: Map<String, Any?>?,
    @SerializedName("cmp_result") val cmpAutomationResult: CmpAutomationResult? = null,
)

/** What the init call answers: the session, the partner networks to start, the toggles, the viewability rules, the events config and the pacing sleep. */
internal data class InitResponseBody(
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("partners") val partners: List<PartnerInitDTO>? = null,
    @SerializedName("init_timeout") val initTimeout: Long? = null,
    @SerializedName("auction_timeout") val auctionTimeout: Long? = null,
    @SerializedName("toggles") val toggles: Set<String>? = null,
    @SerializedName("economic_area") val economicArea: String? = null,
    @SerializedName("is_test_device") val isTestDevice: Boolean = false,
    @SerializedName("loggers") val loggers: LoggersConfigDto? = null,
    @SerializedName("capping") val capping: List<CappingRuleBody>? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("ad_quality") val adQualityConfiguration: PartnerInitDTO? = null,
    @SerializedName("mmp") val mmpConfiguration: PartnerInitDTO? = null,
    @SerializedName("viewability") val viewability: Map<String, @JvmSuppressWildcards ViewabilityConfig>? = null,
    @SerializedName("events_config") val eventsConfig: EventsConfigDTO? = null,
    @SerializedName("sleep_duration") val sleepDuration: Long? = null,
    @SerializedName("mappings") val mappings: Map<String, NetworkConfigDto>? = null,
)

/** One capping rule: at most maxImpressions of the ad types (and ad spaces) within the window. */
internal data class CappingRuleBody(
    @SerializedName("id") val id: String,
    @SerializedName("ad_types") val adTypes: List<String>? = null,
    @SerializedName("ad_spaces") val adSpaces: List<String>? = null,
    @SerializedName("max_impressions") val maxImpressions: Int,
    @SerializedName("window_sec") val windowSeconds: Long,
)

/** The waterfall request of one placement load, with the bids collected before it. */
internal data class WaterfallRequestBody(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("app") val app: AppInfo,
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("lifecycle_id") val lifecycleId: String,
    @SerializedName("type") val type: String,
    @SerializedName("test") val test: Boolean,
    @SerializedName("prebids") val prebids: List<PrebidBody>,
    @SerializedName("server_bid_params") val serverBidParams: Map<String, Any?>,
    @SerializedName("custom_event_properties") val customProperties: Map<String, Any?>,
    @SerializedName("consent") val consent: Map<String, Any?>,
    @SerializedName("user_id") val userId: String?,
)

/** A client-side bid of one network, sent with the waterfall request. */
internal data class PrebidBody(
    @SerializedName("network") val network: String,
    @SerializedName("ecpm") val ecpm: Double,
    @SerializedName("params") val params: Map<String, Any?>,
)

/** The waterfall answer: instances in the order they are tried. */
internal data class WaterfallResponseBody(
    @SerializedName("waterfall_id") val waterfallId: String,
    @SerializedName("auto_refresh") val autoRefresh: Long? = null,
    @SerializedName("instances") val instances: List<WaterfallInstanceBody> = emptyList(),
    @SerializedName("ttl_sec") val ttlSeconds: Long? = null,
)

/** One network instance of a waterfall. */
internal data class WaterfallInstanceBody(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("classname") val classname: String,
    @SerializedName("params") val params: Map<String, Any> = emptyMap(),
    @SerializedName("ecpm") val ecpm: Float = 0f,
    @SerializedName("timeout") val timeoutMillis: Long = 0L,
)

/** A batch of tracked events. */
internal data class EventsRequestBody(
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("app") val app: AppInfo,
    @SerializedName("events") val events: List<Map<String, Any?>>,
)
