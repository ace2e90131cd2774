package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class FormatFilterConfig {

    @SerializedName("itt")
    private var interstitialSequences: List<SequenceDto>? = null

    @SerializedName("rew")
    private var rewardedSequences: List<SequenceDto>? = null

    @SerializedName("apo")
    private var appOpenSequences: List<SequenceDto>? = null

    fun toDomain(): IafConfig {
        return IafConfig(
            interstitialSequences?.mapNotNullTo(ArrayList()) { it.toDomain() }?.takeIf { it.isNotEmpty() },
            rewardedSequences?.mapNotNullTo(ArrayList()) { it.toDomain() }?.takeIf { it.isNotEmpty() },
            appOpenSequences?.mapNotNullTo(ArrayList()) { it.toDomain() }?.takeIf { it.isNotEmpty() }
        )
    }

    internal class SequenceDto {

        @SerializedName("sequence")
        private lateinit var steps: List<String>

        @SerializedName("min_value_ratio")
        private var minValueRatio: Float = 0f

        fun toDomain(): IafConfig.RuleConfig? {
            val formats = steps.mapNotNull { step ->
                when (step) {
                    "nat_c" -> AdFormat.nativeCompact
                    "nat_s" -> AdFormat.nativeStandard
                    "ban_p" -> AdFormat.bannerPhone
                    "ban_t" -> AdFormat.bannerTablet
                    "ban_m" -> AdFormat.bannerMrec
                    "ban_a" -> AdFormat.bannerAdaptive
                    "itt" -> AdFormat.interstitial
                    "rew" -> AdFormat.rewarded
                    "apo" -> AdFormat.appOpen
                    else -> null
                }
            }
            // For example, steps ban_p and itt give two formats and a rule; ban_p and an unknown
            // code give one format for two steps, so null is returned, as for an empty step list.
            if (formats.isEmpty() || formats.size != steps.size) return null
            return IafConfig.RuleConfig(ArrayList(formats), minValueRatio)
        }
    }
}
