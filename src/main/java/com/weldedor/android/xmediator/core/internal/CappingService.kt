/*
 * decide returns a Decision listing the ids of every rule that covers the asked ad type and ad
 * space and whose window already holds at least maxImpressions stored impressions; an empty list
 * means nothing blocks. Rules arrive whole through update, and each decide reads the field once.
 * Counting goes through the impressions lambda, so the store is resolved only when a covering rule
 * is counted.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.runBlocking

/**
 * Frequency capping with the rules of the init answer: a rule blocks its ad types (and, when it
 * names them, ad spaces) once they had maxImpressions impressions within the last windowSeconds.
 * The impressions are counted in the stored ones (the impressions table), as the capping metrics
 * read them. The "capping_disabled" toggle switches it off.
 */
internal class CappingService(
    private val clock: TimeSource = SystemClock2(),
    private val impressions: () -> SegmentationSessionRepository,
) : CapDecisionEngine {

    @Volatile
    private var rules: List<CappingRuleBody> = emptyList()

    fun update(rules: List<CappingRuleBody>) {
        this.rules = rules
    }

    override fun decide(adType: AdType, placementId: String?): Decision {
        if (!XMediatorToggles.isCappingEnabled) return Decision(emptyList())
        val now = clock.currentMillis()
        // With maxImpressions 3 and windowSeconds 600, impressions from the last 600,000 ms are
        // counted; a third stored impression makes the count 3, so the rule's id goes into the
        // list.
        val blocking = rules.filter { rule -> rule.covers(adType, placementId) && count(rule, now) >= rule.maxImpressions }
            .map { it.id }
        if (blocking.isNotEmpty()) {
            XMediatorLogger.info(Category.cappingMetrics) { "Capped $adType, adSpace $placementId by rules $blocking" }
        }
        return Decision(blocking)
    }

    /**
     * An empty or missing list matches everything; a null adSpace only matches rules without ad
     * spaces.
     */
    private fun CappingRuleBody.covers(adType: AdType, adSpace: String?): Boolean =
        (adTypes.isNullOrEmpty() || adTypes.any { AdType.parse(it) == adType }) &&
            (adSpaces.isNullOrEmpty() || adSpace in adSpaces)

    private fun count(rule: CappingRuleBody, now: Long): Int {
        // Only non-empty lists become filters, as in covers; ad types that AdType.parse can't read
        // are dropped from the type filter.
        val filters = setOfNotNull(
            rule.adTypes?.takeIf { it.isNotEmpty() }?.let { types -> StatsFilter.AdTypesFilter(types.mapNotNull { AdType.parse(it) }.toSet()) },
            rule.adSpaces?.takeIf { it.isNotEmpty() }?.let { StatsFilter.AdSpacesFilter(it.toSet()) },
            StatsFilter.DateRangeFilter(now - rule.windowSeconds * 1000, now),
        )
        // runBlocking holds decide's calling thread until the store answers, once for each
        // covering rule.
        return runBlocking { impressions().getImpressions(filters) }
    }
}
