/*
 * Gson-mapped server settings turned into a ServerConfiguration.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.ServerConfiguration
import com.google.gson.annotations.SerializedName

internal class ServerConfigDto {

    @SerializedName("bulk_endpoint")
    private var bulkEndpoint: String? = null

    @SerializedName("token")
    private var token: String? = null

    /**
     * A missing endpoint or token becomes an empty string, so null never reaches
     * ServerConfiguration.
     */
    fun toServerConfiguration(): ServerConfiguration {
        return ServerConfiguration(
            bulkEndpoint = bulkEndpoint.orEmpty(),
            token = token.orEmpty()
        )
    }
}
