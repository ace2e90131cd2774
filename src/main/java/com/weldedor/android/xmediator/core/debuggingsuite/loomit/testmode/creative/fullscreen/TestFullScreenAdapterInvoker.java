/*
 * Adapts a TestFullScreenAdapter to a no-argument Kotlin function, returning the result of one of
 * three static adapter calls picked by the index fixed at construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen;

import kotlin.jvm.functions.Function0;

public final class TestFullScreenAdapterInvoker implements Function0 {
    // Selects which adapter function is invoked.
    public final int handlerIndex;
    public final TestFullScreenAdapter adapter;

    public TestFullScreenAdapterInvoker(TestFullScreenAdapter testFullScreenAdapter, int i) {
        this.handlerIndex = i;
        this.adapter = testFullScreenAdapter;
    }

    @Override
    public final Object invoke() {
        // Indices 0 and 1 are explicit; any other value, for example 2 or 7, yields
        // rewardListenerOf.
        switch (this.handlerIndex) {
            case 0:
                return TestFullScreenAdapter.markLoaded(this.adapter);
            case 1:
                return TestFullScreenAdapter.showListenerOf(this.adapter);
            default:
                return TestFullScreenAdapter.rewardListenerOf(this.adapter);
        }
    }
}
