package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Internal filter types for querying stats tables.
 */
internal sealed class StatsFilter {

    /**
     * Filter by session ID.
     */
    data class SessionIdFilter(val sessionId: String) : StatsFilter()

    /**
     * Filters rows whose timestamps fall between startDate and endDate; nothing here checks that
     * startDate is not after endDate.
     */
    data class DateRangeFilter(
        val startDate: Long,
        val endDate: Long,
    ) : StatsFilter()

    data class AdTypesFilter(val adTypes: Set<AdType>) : StatsFilter()

    data class AdSpacesFilter(val adSpaces: Set<String>) : StatsFilter()
}
