/*
 * Decides which capping rules apply to an ad type and ad space. decide reads the current AdGroup
 * list from adSources and asks ruleMatcher about each group. It collects the ruleId of every group
 * that matches into a Decision. It logs a debug line before matching and an info line after. The
 * static message builders supply the text for those log lines.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CappedStrategy implements CapDecisionEngine {

    @NotNull
    public final AdSourceProvider adSources;

    @NotNull
    public final RuleMatcher ruleMatcher;

    /**
     * The poller is stored as the AdSourceProvider that decide reads events from.
     */
    public CappedStrategy(@NotNull AdSourcePoller poller, @NotNull RuleMatcher ruleEvaluator) {
        poller.getClass();
        ruleEvaluator.getClass();
        this.adSources = poller;
        this.ruleMatcher = ruleEvaluator;
    }

    /**
     * Uses string concatenation, so a null adSpace prints as "null".
     */
    public static final String wouldNotBlockMessage(AdType adType, String adSpace) {
        return "Engine wouldn't block " + adType + ", adSpace " + adSpace;
    }

    @Override
    @NotNull
    public final Decision decide(@NotNull AdType adType, @Nullable String adSpace) {
        adType.getClass();
        // Groups are read fresh on each call, so changes to the sources show up in the next
        // decision.
        List<AdGroup> events = this.adSources.getEvents();
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String str = LogCategories.CAPPING_CATEGORY;
        companion.getClass();
        logger.debug_brL6HTI(LogCategories.CAPPING_CATEGORY, new com.weldedor.android.xmediator.core.banner.PersistenceStateProvider(adType, 17, adSpace, events));
        ArrayList<String> matchingPolicies = new ArrayList<>();
        // Only MatchResult.MATCH counts, and every other result is ignored. Rule ids keep the
        // order of the events. Two matching groups that share a ruleId add it twice.
        for (AdGroup adGroup : events) {
            if (this.ruleMatcher.matches(adGroup, adType, adSpace) == MatchResult.MATCH) {
                matchingPolicies.add(adGroup.ruleId);
            }
        }
        // Example: groups r1 (MATCH) and r2 (any other result) give the list ["r1"]. An empty list
        // means no rule applies.
        Decision decision = new Decision(matchingPolicies);
        // An empty result logs the would-not-block message. Otherwise the log lists the matching
        // rules.
        if (matchingPolicies.isEmpty()) {
            XMediatorLogger logger1 = XMediatorLogger.INSTANCE;
            Category.Companion.getClass();
            logger1.info_brL6HTI(LogCategories.CAPPING_CATEGORY, new AdTypeStringDispatchThunk(adType, adSpace, 1));
        } else {
            XMediatorLogger logger2 = XMediatorLogger.INSTANCE;
            Category.Companion.getClass();
            logger2.info_brL6HTI(LogCategories.CAPPING_CATEGORY, new com.weldedor.android.xmediator.core.banner.PersistenceStateProvider(adType, 18, adSpace, matchingPolicies));
        }
        return decision;
    }

    public static final String wouldBlockMessage(AdType adType, String adSpace, List list) {
        // Builds "Engine would block <type>, adSpace <space>, by rules " and passes it to
        // ListAppender with the rule list and a '.' character.
        return ListAppender.append(new StringBuilder("Engine would block ").append(adType).append(", adSpace ").append(adSpace).append(", by rules "), list, '.');
    }

    public static final String willCheckMessage(AdType adType, String adSpace, List list) {
        return ListAppender.append(new StringBuilder("Engine will check ").append(adType).append(", adSpace ").append(adSpace).append(" for rules "), list, '.');
    }
}
