/*
 * Retrofit endpoint that posts an InitializationRequest2 to xmediator/init with version header 3
 * and suspends until it gets a nullable response.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface InitApi {
    @Headers("X-Api-Version: 3")
    @POST("xmediator/init")
    suspend fun find(@Body request: InitializationRequest2): InitResponseDto?
}
