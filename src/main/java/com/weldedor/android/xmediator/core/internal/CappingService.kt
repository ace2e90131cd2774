package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Frequency capping with the rules of the init answer: a rule blocks its ad types (and, when it
 * names them, ad spaces) once they had maxImpressions impressions within the last windowSeconds.
 * The "capping_disabled" toggle switches it off.
 */
internal class CappingService(private val clock: TimeSource = SystemClock2()) : CapDecisionEngine {

    private class Impression(val at: Long, val adType: AdType, val adSpace: String?)

    @Volatile
    private var rules: List<CappingRuleBody> = emptyList()
    private val impressions = ArrayDeque<Impression>()

    fun update(rules: List<CappingRuleBody>) {
        this.rules = rules
    }

    fun recordImpression(adType: AdType, adSpace: String?) {
        synchronized(impressions) { impressions.addLast(Impression(clock.currentMillis(), adType, adSpace)) }
    }

    override fun decide(adType: AdType, placementId: String?): Decision {
        if (!XMediatorToggles.isCappingEnabled) return Decision(emptyList())
        val now = clock.currentMillis()
        val blocking = rules.filter { rule -> rule.covers(adType, placementId) && count(rule, now) >= rule.maxImpressions }
            .map { it.id }
        if (blocking.isNotEmpty()) {
            XMediatorLogger.info(Category.cappingMetrics) { "Capped $adType, adSpace $placementId by rules $blocking" }
        }
        return Decision(blocking)
    }

    private fun CappingRuleBody.covers(adType: AdType, adSpace: String?): Boolean =
        (adTypes.isNullOrEmpty() || adTypes.any { AdType.parse(it) == adType }) &&
            (adSpaces.isNullOrEmpty() || adSpace in adSpaces)

    private fun count(rule: CappingRuleBody, now: Long): Int = synchronized(impressions) {
        val from = now - rule.windowSeconds * 1000
        impressions.count { it.at > from && rule.covers(it.adType, it.adSpace) }
    }
}
