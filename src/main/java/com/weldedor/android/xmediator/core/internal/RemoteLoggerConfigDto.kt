/*
 * Gson fills this DTO with the remote logger settings, and toConfiguration turns it into a
 * RemoteLoggerConfiguration.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.google.gson.annotations.SerializedName

internal class RemoteLoggerConfigDto {

    @SerializedName("server")
    private lateinit var server: ServerConfigDto

    @SerializedName("pattern")
    private lateinit var pattern: String

    @SerializedName("categories")
    private lateinit var categories: Map<String, String>

    /**
     * Stays null when the JSON has no such key, and is passed on as null.
     */
    @SerializedName("message_max_length")
    private var messageMaxLength: Int? = null

    fun toConfiguration(): RemoteLoggerConfiguration {
        // If server, pattern or categories never got a value, reading them here throws
        // UninitializedPropertyAccessException.
        val server = server.toServerConfiguration()
        val localPattern = pattern
        // A category whose value matches no Level entry name exactly, including case, is dropped
        // rather than failing.
        val categories = categories
            .mapNotNull { (key, value) ->
                Level.entries.firstOrNull { it.name == value }?.let { level ->
                    Category(key) to level
                }
            }
            .toMap()
            .let { CategoryLoggerConfiguration(it) }

        return RemoteLoggerConfiguration(server, localPattern, categories, messageMaxLength)
    }
}
