/*
 * Declares the Retrofit endpoint that posts a log request body to the xmediator/logs path,
 * relative to the base URL.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.weldedor.android.xmediator.core.internal.LogRequestDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface LogsApi {

    @POST("xmediator/logs")
    suspend fun send(@Body body: LogRequestDTO): Response<Unit>
}
