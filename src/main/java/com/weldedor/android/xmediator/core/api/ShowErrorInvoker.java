/*
 * Carries a string and a ShowError, and invoke dispatches by classId to one of nine show-error
 * helpers, each receiving both values. Selectors 0 to 2 go to AppOpenAds, 3 to 5 to
 * InterstitialAds, and 6, 7 and any other value to RewardedAds. An out-of-range selector such as
 * 12 therefore calls RewardedAds.onShowError$lambda$15. invoke returns the helper's result
 * unchanged.
 */
package com.weldedor.android.xmediator.core.api;

import com.drabenex.xmediator.core.api.entities.ShowError;

import kotlin.jvm.functions.Function0;

public final class ShowErrorInvoker implements Function0 {
    public final int classId;
    public final String content;
    public final ShowError e;

    public ShowErrorInvoker(String str, ShowError showError, int i) {
        this.classId = i;
        this.content = str;
        this.e = showError;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AppOpenAds.onShowError$lambda$3(this.content, this.e);
            case 1:
                return AppOpenAds.onShowError$lambda$9(this.content, this.e);
            case 2:
                return AppOpenAds.onShowError$lambda$15(this.content, this.e);
            case 3:
                return InterstitialAds.onShowError$lambda$12(this.content, this.e);
            case 4:
                return InterstitialAds.onShowError$lambda$3(this.content, this.e);
            case 5:
                return InterstitialAds.onShowError$lambda$6(this.content, this.e);
            case 6:
                return RewardedAds.onShowError$lambda$3(this.content, this.e);
            case 7:
                return RewardedAds.onShowError$lambda$9(this.content, this.e);
            default:
                return RewardedAds.onShowError$lambda$15(this.content, this.e);
        }
    }
}
