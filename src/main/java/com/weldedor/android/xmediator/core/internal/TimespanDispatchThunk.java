/*
 * Captures one TimespanValue and, on invoke, passes it to RuleMapper.timespanMappedMessage if the
 * index is 0, or to timespanUnmappedMessage for any other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class TimespanDispatchThunk implements Function0 {
    public final int index;
    public final TimespanValue timespan;

    public TimespanDispatchThunk(TimespanValue timespanValue, int i) {
        this.index = i;
        this.timespan = timespanValue;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RuleMapper.timespanMappedMessage(this.timespan);
            default:
                return RuleMapper.timespanUnmappedMessage(this.timespan);
        }
    }
}
