/*
 * Gson-mapped logger settings that convert into a LocalLoggerConfiguration: the pattern and
 * maximum message length pass through, and level names become Level values.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.google.gson.annotations.SerializedName

internal class LoggerConfigDto(
    @SerializedName("pattern")
    private var templatePattern: String,
    @SerializedName("categories")
    private var categoriesToSet: Map<String, String?>,
    @SerializedName("message_max_length")
    private var messageMaxLength: Int? = null
) {

    fun toLocalLoggerConfiguration(): LocalLoggerConfiguration {
        val pairs: Map<Category, Level> = categoriesToSet.mapNotNull { (k, v) ->
            val level = Level.entries.find { it.name == v }
            if (level != null) {
                Category(k) to level
            } else {
                null
            }
        }.toMap()

        val configurations = CategoryLoggerConfiguration(pairs)
        return LocalLoggerConfiguration(
            pattern = templatePattern,
            categories = configurations,
            maxMessageLength = messageMaxLength
        )
    }
}
