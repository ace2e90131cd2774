/*
 * Turns capping rule definitions into Rule objects and reports anything malformed with a log line
 * under CappingLogTags.tag and a null result. toRules applies toRule to each definition. toRule
 * needs a target from toAdTypeTarget and a full condition list from toConditions. Each condition
 * comes from toMatcher (the metric, a window via toTimespan and an optional filter via
 * toTargetSpec) and toOperator. A null passes up the chain, so one bad condition drops its whole
 * rule while other rules still load, and metric, timespan and operator text is matched ignoring
 * letter case.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RuleMapper {
    /**
     * The message helpers here only supply log text for the mapping steps below.
     */
    public static final String matcherAdTypeError(final String name) {
        return StringCombiner.combine("Unknown adType in matcher: ", name);
    }

    public static final String unknownOperatorError(final String name) {
        return StringCombiner.combine("Unknown operator: ", name);
    }

    public static final String targetAdTypeError(final String name) {
        return StringCombiner.combine("Unknown adType in target: ", name);
    }

    public static final String bothTargetsNullError() {
        return "Target has both adTypes and adSpaces as null";
    }

    public static final String noValidTargetElementsError() {
        return "Target has no valid elements in adTypes or adSpaces";
    }

    public static final String cappingDisabledError() {
        return "Capping is either disabled or rules are null";
    }

    @Nullable
    public static Rule toRule(@NotNull RuleDefinition definition) {
        // The target is checked before the conditions, so a rule with both faults logs only the
        // target warning.
        RuleTarget target = toAdTypeTarget(definition.getTarget());
        if (target == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(
                CappingLogTags.tag,
                () -> invalidTargetMessage(definition)
            );
            return null;
        } else {
            ArrayList<Condition> conditions = toConditions(definition.getConditions());
            // Every rejection inside toConditions has already logged its own cause; this warning
            // adds the rule id.
            if (conditions == null) {
                XMediatorLogger.INSTANCE.warning_brL6HTI(
                    CappingLogTags.tag,
                    () -> invalidConditionsMessage(definition)
                );
                return null;
            } else {
                // The Rule keeps the definition's id unchanged, and ids are not checked for
                // duplicates here.
                return new Rule(definition.getRuleId(), target, conditions);
            }
        }
    }

    @NotNull
    public static List<Rule> toRules(@Nullable List<RuleDefinition> ruleDefinitions) {
        // With capping toggled off, even a valid list yields no rules, so callers see the same
        // empty result as for a null list.
        if (!XMediatorToggles.INSTANCE.isCappingEnabled() || ruleDefinitions == null) {
            XMediatorLogger.INSTANCE.info_brL6HTI(
                CappingLogTags.tag,
                () -> cappingDisabledError()
            );
            // EmptyList is Kotlin's shared immutable list, unlike the ArrayList of the other
            // branch, so callers must not add to this result.
            return (List) EmptyList.INSTANCE;
        } else {
            ArrayList<Rule> rules = new ArrayList<Rule>();
            // Invalid definitions are skipped one at a time. The surviving rules keep their input
            // order, and an empty input gives an empty list.
            for (RuleDefinition definition : ruleDefinitions) {
                Rule rule = toRule(definition);
                if (rule != null) {
                    rules.add(rule);
                }
            }
            return rules;
        }
    }

    public static final String invalidConditionsMessage(RuleDefinition definition) {
        return "Rule " + definition.getRuleId() + " has null or invalid conditions";
    }

    public static final String noValidMatcherFieldsMessage() {
        return "ConditionMatcher has no valid fields";
    }

    public static final String invalidTargetMessage(RuleDefinition definition) {
        return "Rule " + definition.getRuleId() + " has invalid target. Will be ignored";
    }

    @Nullable
    public static ArrayList<Condition> toConditions(final List<ConditionDefinition> rawConditions) {
        ArrayList<Condition> conditions = new ArrayList<Condition>();
        for(ConditionDefinition definition : rawConditions) {
            // A null entry is logged at info level, not warning, and rejects the whole list.
            if (definition == null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(
                    CappingLogTags.tag,
                    () -> unknownConditionMessage()
                );
                return null;
            } else {
                // toMatcher logs its own reason before returning null.
                AdKey matcher = toMatcher(definition.getMetric());
                if (matcher == null) {
                    return null;
                }

                // The threshold is passed through unchecked; only the operator text can fail here.
                Condition.Predicate.NumberPredicate operator = toOperator(definition.getOperator(), definition.getThreshold());
                if (operator == null) {
                    return null;
                }

                conditions.add(new Condition(matcher, operator));
            }
        }
        return conditions;
    }

    public static final String unknownConditionMessage() {
        return "Rule contains unknown condition type, rejecting entire rule";
    }

    @Nullable
    public static AdKey toMatcher(@NotNull MatcherDefinition definition) {
        String name = definition.getName();
        // Case-insensitive lookup of the metric by its key
        MatcherField matcherField = null;
        // Scans MatcherField.ALL in order and keeps the first field whose key equals the name
        // ignoring case, so a name that differs only in letter case still matches.
        for (Object candidate : MatcherField.ALL) {
            if (StringsKt.equals(((MatcherField) candidate).key, name, true)) {
                matcherField = (MatcherField) candidate;
                break;
            }
        }
        if (matcherField == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(
                CappingLogTags.tag,
                () -> unknownMetricMessage(definition)
            );
            return null;
        } else {
            StatsWindow timespan = toTimespan(definition.getWindow());
            // toTimespan has already logged the cause, so no second warning is written.
            if (timespan == null) {
                return null;
            } else if (definition.getMatcher() != null) {
                MetricFilter matcher = toTargetSpec(definition.getMatcher());
                if (matcher == null) {
                    XMediatorLogger.INSTANCE.warning_brL6HTI(
                        CappingLogTags.tag,
                        () -> invalidMetricMatcherMessage(definition)
                    );
                    return null;
                } else {
                    return new AdKey(matcherField, timespan, matcher);
                }
            } else {
                return new AdKey(matcherField, timespan, (MetricFilter) null);
            }
        }
    }

    public static final String unknownMetricMessage(MatcherDefinition definition) {
        return "Unknown metric: " + definition.getName();
    }

    public static final String invalidMetricMatcherMessage(MatcherDefinition definition) {
        return "Invalid matcher for metric: " + definition.getName();
    }

    @Nullable
    public static StatsWindow toTimespan(@NotNull TimespanValue timespanValue) {
        String timespan = timespanValue.getTimespan();
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps lowercasing independent of the device locale. Under Turkish rules, for
        // example, 'LIFETIME' would lower to a dotless-i form and miss the match.
        String hashString = timespan.toLowerCase(locale);
        // Each case hash is checked against its string with equals, so an input that only shares a
        // hash falls through to the unknown-timespan warning.
        switch (hashString.hashCode()) {
            case -2057871920:
                if (hashString.equals("current_session")) {
                    return StatsWindow.SessionWindow.INSTANCE;
                }
                break;
            case 960570313:
                if (hashString.equals("lifetime")) {
                    return StatsWindow.LifetimeWindow.INSTANCE;
                }
                break;
            case 1970096767:
                if (hashString.equals("seconds")) {
                    // The 'seconds' timespan needs a positive value. A value of 30 builds a
                    // rolling window from nc.J_2.U(30, lc.h.SECONDS), while a null, 0 or -5 value
                    // logs an invalid period and returns null.
                    if (timespanValue.getValue() != null && timespanValue.getValue() > 0L) {
                        long windowSize = nc.J_2.U(
                            (long) timespanValue.getValue(),
                            lc.h.SECONDS
                        );
                        return new StatsWindow.RollingWindow(windowSize);
                    }

                    XMediatorLogger.INSTANCE.warning_brL6HTI(
                        CappingLogTags.tag,
                        () -> invalidPeriodMessage(timespanValue)
                    );

                    return null;
                }
        }
        // Reached for any other text, such as 'minutes'.
        XMediatorLogger.INSTANCE.warning_brL6HTI(
            CappingLogTags.tag,
            () -> unknownTimespanMessage(timespanValue)
        );
        return null;
    }

    public static final String invalidPeriodMessage(TimespanValue timespanValue) {
        return "Invalid period value: " + timespanValue.getValue() + " for timespan: " + timespanValue.getTimespan();
    }

    public static final String unknownTimespanMessage(TimespanValue timespanValue) {
        return "Unknown timespan: " + timespanValue.getTimespan();
    }

    @Nullable
    public static Condition.Predicate.NumberPredicate toOperator(@NotNull String operatorString, final double threshold) {
        // Only the two-letter codes eq, ne, gt, ge, lt and le are accepted, in any letter case.
        // Symbols like '>=' or spellings like 'gte' log a warning and give null.
        String normalized = operatorString.toLowerCase(Locale.ROOT);
        ComparisonOperator operator;
        switch (normalized.hashCode()) {
            // As in toTimespan, equals confirms each hash match.
            case 3244:
                if (normalized.equals("eq")) {
                    operator = ComparisonOperator.EQ;
                    return new Condition.Predicate.NumberPredicate(operator, threshold);
                }
                break;
            case 3294:
                if (normalized.equals("ge")) {
                    operator = ComparisonOperator.GTE;
                    return new Condition.Predicate.NumberPredicate(operator, threshold);
                }
                break;
            case 3309:
                if (normalized.equals("gt")) {
                    operator = ComparisonOperator.GT;
                    return new Condition.Predicate.NumberPredicate(operator, threshold);
                }
                break;
            case 3449:
                if (normalized.equals("le")) {
                    operator = ComparisonOperator.LTE;
                    return new Condition.Predicate.NumberPredicate(operator, threshold);
                }
                break;
            case 3464:
                if (normalized.equals("lt")) {
                    operator = ComparisonOperator.LT;
                    return new Condition.Predicate.NumberPredicate(operator, threshold);
                }
                break;
            case 3511:
                if (normalized.equals("ne")) {
                    operator = ComparisonOperator.NEQ;
                    return new Condition.Predicate.NumberPredicate(operator, threshold);
                }
        }
        XMediatorLogger.INSTANCE.warning_brL6HTI(
            CappingLogTags.tag,
            () -> unknownOperatorError(operatorString)
        );

        return null;
    }

    @Nullable
    public static MetricFilter toTargetSpec(@Nullable TargetDefinition target) {
        // A null target is rejected without logging. toMatcher only calls this with a non-null
        // matcher and writes its own warning on failure.
        if (target == null) {
            return null;
        } else {
            Set<AdType> adTypes = null;
            List<String> adTypesList = target.getAdTypes();
            if (adTypesList != null) {
                List<AdType> parsedAdTypes = new ArrayList<AdType>();

                // Unparseable adType names are logged and dropped one at a time. With ['a', 'b']
                // where only 'a' parses, the set holds one type and one warning is written.
                for(String rawType : adTypesList) {
                    AdType type = AdType.Companion.parse(rawType);
                    if (type == null) {
                        XMediatorLogger.INSTANCE.warning_brL6HTI(
                            CappingLogTags.tag,
                            () -> matcherAdTypeError(rawType)
                        );
                    }

                    if (type != null) {
                        parsedAdTypes.add(type);
                    }
                }

                adTypes = CollectionsKt.toSet(parsedAdTypes);
            }

            // An empty list passes this check. A non-empty list whose every entry failed to parse
            // rejects the whole filter, even when adSpaces or skus are set.
            if (adTypesList != null && !adTypesList.isEmpty() && (adTypes == null || adTypes.isEmpty())) {
                XMediatorLogger.INSTANCE.warning_brL6HTI(
                    CappingLogTags.tag,
                    () -> allAdTypesInvalidMessage()
                );

                return null;
            } else {
                Set<String> adSpaces = null;
                List<String> adSpacesList = target.getAdSpaces();
                if (adSpacesList != null) {
                    // Converting to sets drops duplicate names and keeps first-seen order.
                    adSpaces = CollectionsKt.toSet(adSpacesList);
                }

                Set<String> skus = null;
                List<String> skuList = target.getSkus();
                if (skuList != null) {
                    skus = CollectionsKt.toSet(skuList);
                }

                // A filter needs at least one non-empty set, and null and empty count the same
                // here. The built MetricFilter still keeps whichever of the two it received.
                if (
                    (adTypes == null || adTypes.isEmpty()) &&
                    (adSpaces == null || adSpaces.isEmpty()) &&
                    (skus == null || skus.isEmpty())
                ) {
                    XMediatorLogger.INSTANCE.warning_brL6HTI(
                        CappingLogTags.tag,
                        () -> noValidMatcherFieldsMessage()
                    );
                    return null;
                } else {
                    return new MetricFilter(adTypes, adSpaces, skus);
                }
            }
        }
    }

    public static final String allAdTypesInvalidMessage() {
        return "All adTypes in matcher are invalid";
    }

    @Nullable
    public static RuleTarget toAdTypeTarget(AdTypeTargetDefinition target) {
        Set<AdType> adTypes = null;
        Set<String> adSpaces = null;

        List<String> adTypeNames;
        // The block is left by break only when both raw lists are null, which jumps to the warning
        // at the end; otherwise it ends with a return.
        bothNull: {
            adTypeNames = target.getAdTypes();
            if (adTypeNames != null) {
                List<AdType> adTypesList = new ArrayList<AdType>();

                for(String rawType : adTypeNames) {
                    AdType type = AdType.Companion.parse(rawType);
                    if (type == null) {
                        XMediatorLogger.INSTANCE.warning_brL6HTI(
                            CappingLogTags.tag,
                            () -> targetAdTypeError(rawType)
                        );
                    }

                    if (type != null) {
                        adTypesList.add(type);
                    }
                }

                adTypes = CollectionsKt.toSet(adTypesList);
            }

            List<String> adSpacesList = target.getAdSpaces();
            if (adSpacesList != null) {
                adSpaces = CollectionsKt.toSet(adSpacesList);
            }

            boolean hasAdTypes;
            // adTypes is null here only when the raw list was null, since toSet always returns a
            // set.
            if (adTypes == null) {
                if (adSpaces == null) {
                    break bothNull;
                }
            }

            // Breaking out of this block skips the adTypes check. Falling out of it normally means
            // at least one adType parsed, and either way the target is built.
            hasAdSpaces: {
                if (adTypes != null) {
                    hasAdTypes = !adTypes.isEmpty();
                } else {
                    hasAdTypes = false;
                }

                if (adSpaces != null) {
                    if (!adSpaces.isEmpty()) {
                        break hasAdSpaces;
                    }
                }

                // Reached with adSpaces null or empty; an adTypes list like ['x'] with nothing
                // parseable ends here.
                if (!hasAdTypes) {
                    XMediatorLogger.INSTANCE.warning_brL6HTI(
                        CappingLogTags.tag,
                        () -> noValidTargetElementsError()
                    );
                    return null;
                }
            }

            // Null and empty sets pass through as given, so RuleTarget may hold null for either
            // side.
            return new RuleTarget(adTypes, adSpaces);
        }

        XMediatorLogger.INSTANCE.warning_brL6HTI(
            CappingLogTags.tag,
            () -> bothTargetsNullError()
        );
        return null;
    }
}
