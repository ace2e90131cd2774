/*
 * Retrofit endpoint posting a purchase request; the response body may be null.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PurchaseApi {

	@POST("xmediator/purchase")
	suspend fun purchase(@Body body: InitRequest2): Response<UsdPriceDto?>
}
