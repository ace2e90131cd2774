/*
 * Defers a load-related call that takes a content string and a fromInit flag; invoke picks the
 * target by classId. Values 0 and 1 go to AppOpenAds, 2 to BannerAds, 3 and 4 to InterstitialAds,
 * 5 to NativeAds, and 6 and 7 to RewardedAds. Any other value, including a negative one, goes to
 * Fullscreen. The chosen method's return value is passed back unchanged.
 */
package com.weldedor.android.xmediator.core.api;

import com.weldedor.android.xmediator.core.internal.Fullscreen;

import kotlin.jvm.functions.Function0;

public final class AdLoadInvoker implements Function0 {
    public final int classId;
    public final String content;
    public final boolean fromInit;

    public AdLoadInvoker(int i, String str, boolean z) {
        this.classId = i;
        this.content = str;
        this.fromInit = z;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AppOpenAds.onAdLoad$lambda$0(this.content, this.fromInit);
            case 1:
                return AppOpenAds.onAdLoad$lambda$12(this.content, this.fromInit);
            case 2:
                return BannerAds.onAdLoad$lambda$6(this.content, this.fromInit);
            case 3:
                return InterstitialAds.onAdLoad$lambda$15(this.content, this.fromInit);
            case 4:
                return InterstitialAds.onAdLoad$lambda$9(this.content, this.fromInit);
            case 5:
                return NativeAds.onAdLoad$lambda$3(this.content, this.fromInit);
            case 6:
                return RewardedAds.onAdLoad$lambda$15(this.content, this.fromInit);
            case 7:
                return RewardedAds.onAdLoad$lambda$12(this.content, this.fromInit);
            default:
                return Fullscreen.onAdLoad$lambda$6(this.content, this.fromInit);
        }
    }
}
