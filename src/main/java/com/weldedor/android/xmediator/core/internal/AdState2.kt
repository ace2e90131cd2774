/*
 * Defines a closed set of immutable records, each describing one ad-related state or event: a
 * finished waterfall with its result, stats and winner, an app event, an ad opportunity check, and
 * a blocked-ad event that nests the waterfall it came from. Because the classes are sealed, an
 * exhaustive `when` can cover them without an else branch.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal sealed class AdState2 {
    data class Waterfall(
        val placementId: String,
        val type: AdType,
        val result: InternalLoadResult,
        val stats: Map<String, Any>,
        val showDetails: ShowDetails?,
        val adReadinessReport: AdReadinessReport?,
        val discardedCachedInstances: List<DiscardedCachedInstance>?,
        val adSpace: String?,
        val winnerInstance: Instance.Success?,
    ) : AdState2()
    data class AppEvent(
        val name: String,
        val properties: CustomProperties?,
        val custom: Boolean?,
    ) : AdState2()
    data class AdOpportunity(
        val adType: AdType,
        val adSpace: String?,
        val isReady: Boolean,
        val isCapped: Boolean,
        val placementsReady: Set<String>,
        val activeRuleIds: Set<String>,
    ) : AdState2()
    sealed class AdBlockEvent(val adSpace: String) : AdState2() {
        /**
         * The same for every subclass, because it is a fixed initializer and not a constructor
         * parameter.
         */
        val eventName = "ad_blocked"
        class AdBlockedEvent(adSpace: String, val reason: String, val waterfall: Waterfall) :
            AdBlockEvent(adSpace)
    }
}
