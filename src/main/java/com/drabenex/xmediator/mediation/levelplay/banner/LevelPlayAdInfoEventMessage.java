/*
 * Lazily builds LevelPlay ad event log lines for banner, interstitial and rewarded callbacks, all
 * followed by the ad info.
 */
package com.drabenex.xmediator.mediation.levelplay.banner;

import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class LevelPlayAdInfoEventMessage implements Function0 {
    // Selects which event message is built.
    public final int type;
    /**
     * Only concatenated, so a null value prints as "null" rather than throwing.
     */
    public final LevelPlayAdInfo info;

    public LevelPlayAdInfoEventMessage(LevelPlayAdInfo info, int type) {
        this.type = type;
        this.info = info;
    }

    @Override
	public final Object invoke() {
		// Codes are grouped by format: 0 to 5 are banner, 6 to 10 interstitial, and 11 to 14
		// rewarded. Any other value falls to rewarded onAdDisplayed, so type 9 yields
		// "~Interstitial onAdInfoChanged: " followed by the info.
		switch (this.type) {
			case 0: return "~Banner onAdCollapsed: " + info;
			case 1: return "~Banner onAdClicked: " + info;
			case 2: return "~Banner onAdLeftApplication: " + info;
			case 3: return "~Banner onAdExpanded: " + info;
			case 4: return "~Banner onAdLoaded: " + info;
			case 5: return "~Banner onAdDisplayed: " + info;
			case 6: return "~Interstitial onAdClicked: " + info;
			case 7: return "~Interstitial onAdClosed: " + info;
			case 8: return "~Interstitial onAdDisplayed: " + info;
			case 9: return "~Interstitial onAdInfoChanged: " + info;
			case 10: return "~Interstitial onAdLoaded: " + info;
			case 11: return "#Rewarded onAdClosed: " + info;
			case 12: return "#Rewarded onAdLoaded: " + info;
			case 13: return "#Rewarded onAdInfoChanged: " + info;
			case 14: return "#Rewarded onAdClicked: " + info;
		}
		return "#Rewarded onAdDisplayed: " + info;
	}
}
