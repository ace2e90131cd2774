/*
 * Exposes TestBannerAdapter operations as a no-argument Kotlin function, so the chosen static call
 * runs only when invoke is called, not at construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline;

import kotlin.jvm.functions.Function0;

public final class TestBannerAdapterInvoker implements Function0 {
    // Selects which adapter function is invoked.
    public final int handlerIndex;
    public final TestBannerAdapter adapter;

    public TestBannerAdapterInvoker(TestBannerAdapter testBannerAdapter, int i) {
        this.handlerIndex = i;
        this.adapter = testBannerAdapter;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls startAutoRefresh; any other index calls refreshBanner.
        switch (this.handlerIndex) {
            case 0:
                return TestBannerAdapter.startAutoRefresh(this.adapter);
            default:
                return TestBannerAdapter.refreshBanner(this.adapter);
        }
    }
}
