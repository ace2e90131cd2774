/*
 * Decides whether a rule applies to a request for an ad type and ad space, and whether the rule's
 * conditions hold. matches checks the rule's target first, then resolves each condition's metric
 * through the resolver and tests it against that condition's predicate. Every outcome is logged
 * under the capping category, and the static helpers build the text of those log lines.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.banner.DeferredAction;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RuleMatcher {
    /**
     * Supplies the current value of each condition's metric and is queried again for every
     * condition checked.
     */
    @NotNull
    public final ResultSource metricResolver;

    public RuleMatcher(@NotNull ResultRegistry metricResolver) {
        this.metricResolver = metricResolver;
    }

    /**
     * Builds the log text for a rule whose target excludes the given ad type or ad space.
     */
    public static final String targetMismatchMessage(AdGroup adGroup, AdType adType, String adSpace) {
        return "Rule " + adGroup.name + " with target " + adGroup.target + " does not apply to " + adType + ", adSpace " + adSpace;
    }

    /**
     * Returns MATCH only when the target applies and every condition matches, so a rule with no
     * conditions matches as soon as its target applies.
     */
    @NotNull
    public final MatchResult matches(@NotNull AdGroup adGroup, @NotNull AdType adType, @Nullable String adSpace) {
        boolean applies;
        // A null adSpace passes only when the target's adSpaces set is null; for example, a target
        // with adSpaces {"home"} rejects a request whose adSpace is null.
        AdTypeTargetSpec target = adGroup.target;
        Set<AdType> adTypes = target.adTypes;
        // A missing ad type or ad space set means the rule targets all of them.
        if ((adTypes == null || adTypes.contains(adType)) && (target.adSpaces == null || (adSpace != null && target.adSpaces.contains(adSpace)))) {
            applies = true;
        } else {
            applies = false;
        }
        if (applies) {
            List<AdEntry> conditions = adGroup.conditions;
            if (conditions.isEmpty()) {
                XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                Category.Companion companion = Category.Companion;
                companion.getClass();
                xMediatorLogger.info_brL6HTI(LogCategories.CAPPING_CATEGORY, new RuleLogMessage(adGroup, 0));
                return MatchResult.MATCH;
            }
            // Conditions are checked in list order and the first failure ends the loop: with
            // conditions A, B, C where B fails, A is logged at debug, B at info, and C's metric is
            // never resolved.
            for (AdEntry adEntry : conditions) {
                MetricValue metricValue = this.metricResolver.resolve(adEntry.metric);
                if (!metricValue.matches(adEntry.predicate)) {
                    XMediatorLogger xMediatorLogger2 = XMediatorLogger.INSTANCE;
                    Category.Companion companion2 = Category.Companion;
                    companion2.getClass();
                    xMediatorLogger2.info_brL6HTI(LogCategories.CAPPING_CATEGORY, new ConditionLogMessage(adGroup, adEntry, metricValue, 0));
                    return MatchResult.NO_MATCH;
                }
                XMediatorLogger xMediatorLogger3 = XMediatorLogger.INSTANCE;
                Category.Companion companion3 = Category.Companion;
                companion3.getClass();
                xMediatorLogger3.debug_brL6HTI(LogCategories.CAPPING_CATEGORY, new ConditionLogMessage(adGroup, adEntry, metricValue, 1));
            }
            XMediatorLogger xMediatorLogger4 = XMediatorLogger.INSTANCE;
            Category.Companion companion4 = Category.Companion;
            companion4.getClass();
            xMediatorLogger4.info_brL6HTI(LogCategories.CAPPING_CATEGORY, new RuleLogMessage(adGroup, 1));
            return MatchResult.MATCH;
        }
        // Reached only when the target excludes the ad type or ad space, in which case no
        // condition is evaluated.
        XMediatorLogger xMediatorLogger5 = XMediatorLogger.INSTANCE;
        Category.Companion companion5 = Category.Companion;
        companion5.getClass();
        xMediatorLogger5.debug_brL6HTI(LogCategories.CAPPING_CATEGORY, new DeferredAction(4, adSpace, adGroup, adType));
        return MatchResult.NO_MATCH;
    }

    /**
     * Builds the debug text for one passing condition, naming the rule, the metric, the resolved
     * value and the predicate.
     */
    public static final String conditionMatchMessage(AdGroup adGroup, AdEntry adEntry, MetricValue metricValue) {
        return "Condition of rule " + adGroup.name + " with metric " + adEntry.metric.name + " matches " + metricValue + " by " + adEntry.predicate;
    }

    public static final String ruleMatchesMessage(AdGroup adGroup) {
        return StringBuilders.appendAndBuild(new StringBuilder("Rule "), adGroup.name, " matches.");
    }

    public static final String noConditionsMessage(AdGroup adGroup) {
        return StringBuilders.appendAndBuild(new StringBuilder("Rule "), adGroup.name, " always applies by having no conditions");
    }

    /**
     * Failing-condition counterpart of conditionMatchMessage, with the same four parts in the same
     * order.
     */
    public static final String conditionMismatchMessage(AdGroup adGroup, AdEntry adEntry, MetricValue metricValue) {
        return "Rule " + adGroup.name + " with metric " + adEntry.metric.name + " doesn't match " + metricValue + " by " + adEntry.predicate;
    }
}
