/*
 * Wraps a TestAppOpenAdapter as a no-argument Kotlin function so it can be passed where a
 * Function0 is expected, with the adapter call chosen by index.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen;

import kotlin.jvm.functions.Function0;

public final class TestAppOpenAdapterInvoker implements Function0 {
    // Selects which adapter function is invoked.
    public final int handlerIndex;
    public final TestAppOpenAdapter adapter;

    public TestAppOpenAdapterInvoker(TestAppOpenAdapter testAppOpenAdapter, int i) {
        this.handlerIndex = i;
        this.adapter = testAppOpenAdapter;
    }

    @Override
    public final Object invoke() {
        // Index 0 returns markLoaded's result; any other index returns whatever showListenerOf
        // gives back.
        switch (this.handlerIndex) {
            case 0:
                return TestAppOpenAdapter.markLoaded(this.adapter);
            default:
                return TestAppOpenAdapter.showListenerOf(this.adapter);
        }
    }
}
