package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Defers a matcher mapping log message; index 0 means mapped, any other value means unmapped.
 */
public final class MatcherDispatchThunk implements Function0 {
    public final int index;
    public final MatcherDefinition matcher;

    public MatcherDispatchThunk(MatcherDefinition matcher, int i) {
        this.index = i;
        this.matcher = matcher;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RuleMapper.matcherMappedMessage(this.matcher);
            default:
                return RuleMapper.matcherUnmappedMessage(this.matcher);
        }
    }
}
