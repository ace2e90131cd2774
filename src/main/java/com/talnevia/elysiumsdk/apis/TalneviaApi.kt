/*
 * Fetches the remote integration config for an app through Retrofit and turns every failure into
 * null. An OkHttp client with 30-second connect, read and write timeouts backs a lazily built
 * Retrofit, which creates the service that getTalneviaInfo calls. Each of the three is built once
 * on first use and then shared.
 */
package com.talnevia.elysiumsdk.apis

import android.util.Log

import com.google.gson.Gson

import okhttp3.OkHttpClient

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.io.IOException
import java.util.concurrent.TimeUnit

internal object TalneviaApi {
    private const val TAG = "TalneviaApi"

    /**
     * Volatile, so a write from any thread is seen, but it only changes the base URL if it is set
     * before retrofit is first built.
     */
    @Volatile
    internal var environment: AppGarageEnvironment = AppGarageEnvironment.PROD

    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Built lazily, so the base URL is fixed by whatever environment is set at the first call; the
     * "talnevia.host" system property, when set, stands in for it (a server on this machine).
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("talnevia.host")?.trimEnd('/')?.plus('/') ?: environment.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    private val apiService by lazy {
        retrofit.create(TalneviaApiService::class.java)
    }

    /**
     * Returns null on an HTTP error status, a network I/O failure or any other Exception, logging
     * each one, so callers cannot tell these cases apart.
     */
    suspend fun getTalneviaInfo(
        bundleId: String,
        os: String,
    ): IntegrationConfigResponse? =
        try {
            apiService.getTalneviaConfig(bundleId, os)
        } catch (e: HttpException) {
            Log.e(
                TAG,
                "HTTP ${e.code()} al obtener config (bundle_id=$bundleId, os=$os): ${e.message}",
            )
            null
        } catch (e: IOException) {
            Log.e(TAG, "Error de red al obtener config: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "Error al obtener config remota: ${e.message}", e)
            null
        }

}
