/*
 * Lazily builds LevelPlay load-failure log lines that name the ad format and append the error.
 */
package com.drabenex.xmediator.mediation.levelplay.banner;

import com.unity3d.mediation.LevelPlayAdError;

import kotlin.jvm.functions.Function0;

public final class LevelPlayAdLoadErrorMessage implements Function0 {
    // Selects which ad format the message names.
    public final int type;
    /**
     * Only concatenated, so a null error prints as "null".
     */
    public final LevelPlayAdError error;

    public LevelPlayAdLoadErrorMessage(LevelPlayAdError error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override
	public final Object invoke() {
		// 0 is banner and 1 is interstitial; any other value is logged as rewarded.
		switch (this.type) {
			case 0: return "~Banner onAdLoadFailed: " + error;
			case 1: return "~Interstitial onAdLoadFailed: " + error;
		}
		return "#Rewarded onAdLoadFailed: " + error;
	}
}
