/*
 * Lazily builds LevelPlay impression log lines; the prefix "~" marks banner and interstitial lines
 * and "#" marks rewarded ones.
 */
package com.drabenex.xmediator.mediation.levelplay;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

import kotlin.jvm.functions.Function0;

public final class LevelPlayImpressionMessage implements Function0 {
    // Selects which impression message is built.
    public final int type;
    /**
     * Only the unknown-format branch calls a method on it; the others concatenate it, so a null
     * prints "null" there.
     */
    public final LevelPlayImpressionData data;

    public LevelPlayImpressionMessage(LevelPlayImpressionData data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
	public final Object invoke() {
		// 0 reports an unrecognised format; 1 and 2 are banner and interstitial, and any other
		// value is treated as rewarded.
		switch (this.type) {
			case 0: return "Unknown ad type: " + data.getAdFormat();
			case 1: return "~Banner onAdImpression: " + data;
			case 2: return "~Interstitial onAdImpression: " + data;
		}
		return "#Rewarded onAdImpression: " + data;
	}
}
