/*
 * Captures a Rule, a Condition and a MetricCondition and, when invoked, passes all three in that
 * order to RuleMatcher.conditionMatchedMessage for index 0, or to conditionNotMatchedMessage for
 * any other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class RuleConditionMetricDispatchThunk implements Function0 {
    public final Condition condition;
    public final int index;
    public final MetricCondition metric;
    public final Rule rule;

    /**
     * The index is the last parameter but is assigned first; the order of assignment has no
     * effect, since every field is final and set before the object is used.
     */
    public RuleConditionMetricDispatchThunk(Rule rule, Condition condition, MetricCondition metric, int i) {
        this.index = i;
        this.rule = rule;
        this.condition = condition;
        this.metric = metric;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RuleMatcher.conditionMatchedMessage(this.rule, this.condition, this.metric);
            default:
                return RuleMatcher.conditionNotMatchedMessage(this.rule, this.condition, this.metric);
        }
    }
}
