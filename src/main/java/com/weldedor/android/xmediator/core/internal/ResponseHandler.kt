package com.weldedor.android.xmediator.core.internal

interface ResponseHandler {
    /**
     * Posts the request body to the error endpoint and returns the wrapped call result.
     */
    @be.o("xmediator/error")
    suspend fun sendError(@be.a_2 request: com.weldedor.android.xmediator.core.internal.SessionRequest): Yd.S_2<Unit>
}
