/*
 * Lazily builds LevelPlay display-failure log lines naming the ad format together with the error
 * and ad info.
 */
package com.drabenex.xmediator.mediation.levelplay.banner;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class LevelPlayAdDisplayErrorMessage implements Function0 {
    // Selects which ad format the message names.
    public final int type;
    public final LevelPlayAdError error;
    public final LevelPlayAdInfo info;

    /**
     * Both values are only concatenated, so either may be null and will print as "null".
     */
    public LevelPlayAdDisplayErrorMessage(LevelPlayAdError error, LevelPlayAdInfo info, int type) {
        this.type = type;
        this.error = error;
        this.info = info;
    }

    @Override
	public final Object invoke() {
		// The banner line uses labelled "error=" and "adInfo=" fields, while interstitial and
		// rewarded join the values with " - ". Any value other than 0 or 1 gives the rewarded
		// text.
		switch (this.type) {
			case 0: return "~Banner onAdDisplayFailed: error=" + error + ", adInfo=" + this.info;
			case 1: return "~Interstitial onAdDisplayFailed: " + error + " - " + this.info;
		}
		return "#Rewarded onAdDisplayFailed: " + error + " - " + this.info;
	}
}
