/*
 * Builds log text lazily: the string is produced when invoke runs, not when the object is created.
 * Type 0 expects a StringBuilder, 1 an InterstitialAd, 2 a Reward, and anything else a RewardedAd.
 * A value that does not match its type throws ClassCastException. YandexRewardedAdapter passes 3
 * for a loaded rewarded ad, which falls into the else branch.
 */
package com.drabenex.xmediator.mediation.yandex

import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd

// type selects which message is built from value
internal class LogMessage(private val value: Any, private val type: Int) : () -> String {

    override fun invoke(): String {
        return when (type) {
            0 -> {
                (value as StringBuilder).toString()
            }
            1 -> {
                "Interstitial.onAdLoaded: AdInfo: ${(value as InterstitialAd).adInfo}"
            }
            2 -> {
                val reward = value as Reward
                "Rewarded.onRewarded: Type: ${reward.type}, Amount: ${reward.amount}"

            }
            else -> {
                "Rewarded.onAdLoaded: AdInfo: ${(value as RewardedAd).adInfo}"
            }
        }
    }

}
