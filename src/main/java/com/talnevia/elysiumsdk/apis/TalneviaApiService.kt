package com.talnevia.elysiumsdk.apis

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit implements this interface; the relative path is resolved against the base URL of the
 * current environment.
 */
interface TalneviaApiService {
    /**
     * Obtiene la configuración de integración pública para una app móvil.
     */
    @GET("api/public/config")
    suspend fun getTalneviaConfig(
        @Query("bundle_id") bundleId: String,
        @Query("os") os: String,
    ): IntegrationConfigResponse
}
