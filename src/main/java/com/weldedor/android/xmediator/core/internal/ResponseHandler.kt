/*
 * Retrofit API whose single suspending call POSTs a SessionRequest body to xmediator/error and
 * returns the raw Response.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ResponseHandler {
    @POST("xmediator/error")
    suspend fun sendError(@Body request: com.weldedor.android.xmediator.core.internal.SessionRequest): Response<Unit>
}
