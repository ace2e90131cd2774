/*
 * Holds a Rule and, on invoke, passes it to RuleMatcher.ruleMatchedMessage when the index is 0, or
 * to ruleNotMatchedMessage for every other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class RuleDispatchThunk implements Function0 {
    public final int index;
    public final Rule rule;

    public RuleDispatchThunk(Rule rule, int i) {
        this.index = i;
        this.rule = rule;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RuleMatcher.ruleMatchedMessage(this.rule);
            default:
                return RuleMatcher.ruleNotMatchedMessage(this.rule);
        }
    }
}
