/*
 * Retrofit interface that GETs markup from a full URL given per call through @Url and returns the
 * raw body.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface MarkupService {
    @GET
    fun fetchMarkup(@Url url: String): Call<ResponseBody>
}
