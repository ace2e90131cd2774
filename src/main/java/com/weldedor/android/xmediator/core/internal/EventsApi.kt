/*
 * Retrofit API that POSTs a batch of events with API version 3 and reads only the response status.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.Response as RetrofitResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface EventsApi {
    @Headers("X-Api-Version: 3")
    @POST("xmediator/events")
    suspend fun sendEvents(@Body request: BatchRequestDTO): RetrofitResponse<Unit>
}
