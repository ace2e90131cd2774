/*
 * Picks the first rule whose format sequence can be filled from the resolved ad entries and whose
 * best priority group beats a scaled target value. selectRule tries the rules in list order and
 * logs each attempt. It returns on the first rule that fillRule accepts, or null when none is
 * accepted.
 */
package com.weldedor.android.xmediator.core.internal

internal object IafRuleSelector {

    private const val TAG: String = "IAFRuleSelector"

    fun selectRule(
        rules: List<IafConfig.RuleConfig>,
        targetInstanceValue: InstanceValue?,
        resolvedAdEntriesFormatHashmap: LinkedHashMap<AdFormat, List<ResolvedAdEntry>>
    ): IafConfig.RuleConfig? {
        rules.forEach { rule ->
            LogHelper.logDebug(TAG) { fillAttemptMessage(rule) }
            fillRule(rule, targetInstanceValue, resolvedAdEntriesFormatHashmap)?.let { return it }
        }
        return null
    }

    fun fillRule(
        rule: IafConfig.RuleConfig,
        targetInstanceValue: InstanceValue?,
        resolvedAdEntriesFormatHashmap: LinkedHashMap<AdFormat, List<ResolvedAdEntry>>
    ): IafConfig.RuleConfig? {
        // A rule with an empty sequence, or whose first format has no entries, is rejected before
        // any copying.
        val firstFormat = rule.sequence.firstOrNull() ?: return null
        val resolvedAdEntriesPerFirstSequence = resolvedAdEntriesFormatHashmap[firstFormat]
        if (resolvedAdEntriesPerFirstSequence.isNullOrEmpty()) {
            return null
        }

        // Entries are consumed from per-call mutable copies, so the caller's lists stay intact and
        // every rule attempt starts from the full lists.
        val resolvedAdEntriesFormatHashmapCopy = resolvedAdEntriesFormatHashmap.mapValues { it.value.toMutableList() }

        // Each format in the sequence takes the next entry of that format not used yet
        val sortedResolvedEntries = rule.sequence.mapNotNull { formatType ->
            resolvedAdEntriesFormatHashmapCopy[formatType].let { resolvedAdEntries ->
                if (resolvedAdEntries.isNullOrEmpty()) {
                    // A format with no entries left is dropped by mapNotNull. For example,
                    // sequence [A, A, B] with one A entry and no B fills to just [A], and the rule
                    // is still evaluated.
                    null
                } else {
                    resolvedAdEntries.removeFirstOrNull()
                }
            }
        }

        if (sortedResolvedEntries.isEmpty()) {
            return null
        }

        // With no target there is nothing to beat, so any rule that filled at least one entry is
        // selected.
        if (targetInstanceValue == null) {
            LogHelper.logInfo(TAG) { nullTargetMessage() }
            return rule
        }

        val groupedByPriority = sortedResolvedEntries.groupBy { instance -> instance.instance.information.priority }
        // Each priority group is valued by the sum of its eCPMs. For example, two priority-1
        // entries at 1.0 and 2.0 give InstanceValue(3.0, 1).
        val instanceValues = groupedByPriority.map { (priority, entries) ->
            val ecpmSum = entries.map { it.instance.ecpm }.sum()
            InstanceValue(ecpmSum, priority)
        }
        // The winner is the greatest group value, whatever its position in the sequence order.
        val instanceWinner = instanceValues.reduceOrNull { best, value -> if (value > best) value else best } ?: return null

        // Only the eCPM is scaled, and the target's priority is kept. With target eCPM 2.0 and
        // minValueRatio 1.5, the winner must compare above InstanceValue(3.0, target priority),
        // and a tie discards the rule.
        val scaledTarget = InstanceValue(ecpm = targetInstanceValue.ecpm * rule.minValueRatio, priority = targetInstanceValue.priority)
        if (instanceWinner <= scaledTarget) {
            LogHelper.logDebug(TAG) { discardedRuleMessage(rule, instanceWinner, scaledTarget) }
            return null
        }

        LogHelper.logDebug(TAG) { selectedRuleMessage(rule, instanceWinner, scaledTarget) }
        return rule
    }

    private fun fillAttemptMessage(rule: IafConfig.RuleConfig) = "Trying to fill rule: $rule"
    private fun nullTargetMessage() = "Target instance value is null"
    private fun discardedRuleMessage(rule: IafConfig.RuleConfig, instanceWinner: InstanceValue, scaledTarget: InstanceValue) =
        "Discarded rule: $rule because $instanceWinner <= $scaledTarget"
    private fun selectedRuleMessage(rule: IafConfig.RuleConfig, instanceWinner: InstanceValue, scaledTarget: InstanceValue) =
        "Selected rule: $rule because $instanceWinner > $scaledTarget"
}
