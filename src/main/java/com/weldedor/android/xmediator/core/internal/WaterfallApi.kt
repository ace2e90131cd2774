/*
 * Declares two Retrofit POST calls to the mediation server, one for the first waterfall and one
 * for the next. Each call sends API version 3 and carries the placement id and ad type as headers.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * API to fetch waterfall from the mediation server.
 */
internal interface WaterfallApi {

    /**
     * Returns the raw Response, so the caller checks the HTTP status and may get a null body.
     */
    @Headers("X-Api-Version: 3")
    @POST("xmediator/waterfall")
    suspend fun fetchWaterfall(
        @Body request: WaterfallRequestDTO,
        @Header("x3m-placement-id") placementId: String,
        @Header("x3m-adtype") adType: String,
    ): Response<WaterfallResponseDTO>

    @Headers("X-Api-Version: 3")
    @POST("xmediator/waterfall/next")
    suspend fun fetchNextWaterfall(
        @Body request: WaterfallResultRequestDTO,
        @Header("x3m-placement-id") placementId: String,
        @Header("x3m-adtype") adType: String,
    ): Response<WaterfallResponseDTO>
}
