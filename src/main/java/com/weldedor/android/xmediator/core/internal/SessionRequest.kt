/*
 * Gson body for a session request. It holds the session id, app, SDK, device, app status, consent,
 * user properties, error details, lts stats and an ab_tests list under snake_case JSON names.
 * Fields are private and set only through the constructor, and app_status, device, lts and
 * ab_tests may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class SessionRequest(
    @SerializedName("session_id")
    private val sessionId: String,

    @SerializedName("app")
    private val app: AppInfo,

    @SerializedName("sdk")
    private val sdk: SdkInfo,

    @SerializedName("app_status")
    private val appStatus: AppStatus2?,

    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto,

    @SerializedName("test")
    private val test: Boolean,

    @SerializedName("verbose")
    private val verbose: Boolean,

    @SerializedName("device")
    private val device: DeviceDTO?,

    @SerializedName("error_details")
    private val errorDetails: ErrorReport,

    @SerializedName("consent")
    private val consent: ConsentPayload,

    @SerializedName("lts")
    private val lts: SessionStatsDto?,

    @SerializedName("ab_tests")
    private val abTests: List<InterstitialLogMessage>?
)
