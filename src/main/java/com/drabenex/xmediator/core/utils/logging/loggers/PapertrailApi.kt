/*
 * Declares a Retrofit call that posts a raw body to a full URL given on each call, with the
 * caller's Authorization header value.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface PapertrailApi {

    @POST
    suspend fun postLogs(@Url url: String, @Header("Authorization") authorization: String, @Body data: RequestBody): Response<Unit>
}
