/*
 * Pairs a WaterfallRunner with a Waterfall and, on invoke, forwards both to
 * WaterfallRunner.waterfallStartedMessage for index 0 or to waterfallFinishedMessage for any other
 * value.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class RunnerWaterfallDispatchThunk implements Function0 {
    public final int index;
    public final WaterfallRunner runner;
    public final Waterfall waterfall;

    public RunnerWaterfallDispatchThunk(WaterfallRunner runner, Waterfall waterfall, int i) {
        this.index = i;
        this.runner = runner;
        this.waterfall = waterfall;
    }

    @Override
    public final Object invoke() {
        // Both targets are static and take the runner explicitly as their first argument.
        switch (this.index) {
            case 0:
                return WaterfallRunner.waterfallStartedMessage(this.runner, this.waterfall);
            default:
                return WaterfallRunner.waterfallFinishedMessage(this.runner, this.waterfall);
        }
    }
}
