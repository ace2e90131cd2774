/*
 * Holds two strings and, when invoked, passes both in the same order to one of eight static
 * two-argument methods picked by the variant. The first constructor argument always becomes the
 * first call argument, so swapping them at construction swaps them in every call.
 */
package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.internal.gh;
import com.weldedor.android.xmediator.core.internal.xb_2;

import kotlin.jvm.functions.Function0;

/**
 * Several suppliers over two captured strings; the variant index picks which one runs.
 */
public final class d_2 implements Function0 {
    public final int b;
    public final String c;
    public final String d;

    public d_2(String first, String second, int variant) {
        b = variant;
        c = first;
        d = second;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 4 reach Banner and the public ad-format classes, and 5 and 6 reach gh.
        // Variant 7 and any other value use xb_2.a.
        switch (b) {
            case 0:
                return Banner.a(c, d);
            case 1:
                return AppOpenAds.a(c, d);
            case 2:
                return BannerAds.a(c, d);
            case 3:
                return InterstitialAds.a(c, d);
            case 4:
                return RewardedAds.a(c, d);
            case 5:
                return gh.a(c, d);
            case 6:
                return gh.b(c, d);
            default:
                return xb_2.a(c, d);
        }
    }
}
