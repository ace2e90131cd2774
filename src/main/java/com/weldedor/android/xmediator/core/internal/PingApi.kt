/*
 * Retrofit GET call to the ping endpoint, sent with API version header 3, returning the full
 * response.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface PingApi {

    @GET("/xmediator/ping")
    @Headers("X-Api-Version: 3")
    suspend fun ping(): Response<ServerResponse>
}
