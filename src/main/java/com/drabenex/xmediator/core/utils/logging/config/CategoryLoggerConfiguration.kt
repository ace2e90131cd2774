/*
 * Decides whether a log entry passes using a map from category to minimum level, with an entry
 * under the ANY category as fallback for categories not in the map.
 */
package com.drabenex.xmediator.core.utils.logging.config

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CategoryLoggerConfiguration(private val categories: Map<Category, Level>): LoggerConfiguration {
    companion object {
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal val anyCategory = Category("ANY")
    }

    override fun allows(category: Category, level: Level) : Boolean {
        val configLevel = categories[category]

        return if (configLevel != null) {
            // An explicit NONE mutes the category at every level; otherwise the entry's level must
            // be at or above the configured one.
            configLevel != Level.NONE && level >= configLevel
        } else {
            // A category missing from the map uses the ANY entry; if there is no ANY entry,
            // nothing passes.
            val levelAnyCategory = categories[anyCategory] ?: return false
            level >= levelAnyCategory
        }
    }
}
