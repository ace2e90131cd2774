/*
 * Retrofit call that posts the SDK init request to the settings endpoint and suspends for the
 * parsed response.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface SettingsApi {
    @POST("xmediator/settings")
    @Headers("X-Api-Version: 4")
    suspend fun requestSettings(
        @Body request: SdkInitRequest,
    ): SettingsResponseDto
}
