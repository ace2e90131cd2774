/*
 * Retrofit declaration of a suspending POST to the debugging suite init endpoint, sent with API
 * version header 3, which serialises the init body and parses the response DTO.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import com.weldedor.android.xmediator.core.internal.InitRequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface DebuggingSuiteInitApi {
    @Headers("X-Api-Version: 3")
    @POST("general-config/debugging-suite/init")
    suspend fun find(@Body request: InitRequestBody): DebuggingSuiteInitResponseDTO
}
