/*
 * Holds a WaterfallRule and, on invoke, hands it to RuleMapper.ruleMappedMessage for index 0, or
 * to RuleMapper.ruleUnmappedMessage for every other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class WaterfallRuleDispatchThunk implements Function0 {
    public final int index;
    public final WaterfallRule rule;

    public WaterfallRuleDispatchThunk(WaterfallRule rule, int i) {
        this.index = i;
        this.rule = rule;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RuleMapper.ruleMappedMessage(this.rule);
            default:
                return RuleMapper.ruleUnmappedMessage(this.rule);
        }
    }
}
