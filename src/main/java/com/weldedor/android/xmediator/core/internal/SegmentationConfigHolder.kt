/*
 * Keeps the latest IafConfig in memory after dropping ineligible rules, and answers lookups per ad
 * format. Only the interstitial, rewarded and app-open fullscreen types have rules. Other formats,
 * and any call before save, get null.
 */
package com.weldedor.android.xmediator.core.internal

internal class SegmentationConfigHolder : AdResultRepository {

    private var config: IafConfig? = null

    override fun save(config: IafConfig) {
        // A rule is kept only if its sequence is non-empty, its minValueRatio is above zero, and
        // every sequence entry is fullscreen. A list left empty becomes null, so fetch treats it
        // as absent.
        val interstitial = config.interstitial?.filterEligible()?.takeIf { it.isNotEmpty() }
        val rewarded = config.rewarded?.filterEligible()?.takeIf { it.isNotEmpty() }
        val appOpen = config.appOpen?.filterEligible()?.takeIf { it.isNotEmpty() }
        this.config = IafConfig(interstitial, rewarded, appOpen)
    }

    override fun fetch(format: AdFormat): List<IafConfig.RuleConfig>? {
        val localConfig = config ?: return null
        return when (format) {
            is AdFormat.FullscreenFormat -> when (format.type) {
                AdFormat.FullscreenType.Interstitial -> localConfig.interstitial
                AdFormat.FullscreenType.Rewarded -> localConfig.rewarded
                AdFormat.FullscreenType.AppOpen -> localConfig.appOpen
            }
            else -> null
        }
    }

    override fun fetchAll(format: AdFormat): List<AdFormat> {
        // Example: Interstitial with rule sequences [Rewarded, Interstitial] and [AppOpen] gives
        // [Rewarded, Interstitial, AppOpen]. distinct keeps the first of equal formats, so the
        // appended format stays at its earlier place. With no rules the result is just [format].
        return fetch(format)?.flatMap { it.sequence }?.plus(format)?.distinct() ?: listOf(format)
    }

    private fun List<IafConfig.RuleConfig>.filterEligible(): List<IafConfig.RuleConfig> =
        filter { config ->
            config.sequence.isNotEmpty() &&
                config.minValueRatio > 0f &&
                config.sequence.all { it is AdFormat.FullscreenFormat }
        }
}
