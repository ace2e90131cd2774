/*
 * Builds a log message for a MaxAd when invoked, since it is itself a `() -> String`. `kind` picks
 * the format: 0 reports an invalid loaded ad with its waterfall, 1 dumps the debug string plus
 * native ad fields, 2 prints only the waterfall, and any other value reports paid revenue. Each
 * text goes through `owner.describe` before it is returned.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd

internal class AdLogMessage(
    private val owner: ApplovinNativeAdapter,
    private val ad: MaxAd,
    private val kind: Int
) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> {
            owner.describe(
                "Loaded but ad is invalid. AdUnitId ${owner.adUnitId} - Waterfall ${ad.waterfall} - Ad Info ${ad.toDebugString()}"
            )
        }

        // A missing native ad, icon or main image appears as "null" through the string template
        // rather than failing, so this format also works for non-native ads.
        1 -> {
            owner.describe(
                "Loaded. {ad_info: ${ad.toDebugString()}, native_ad: ${
                    ad.nativeAd?.let { nativeAd ->
                        "{ title: ${nativeAd.title}, advertiser: ${nativeAd.advertiser}, body: ${nativeAd.body}, callToAction: ${nativeAd.callToAction}, icon: ${
                            nativeAd.icon?.let {
                                "{ has_image: ${it.drawable != null}, url: ${it.uri} }"
                            }
                        }, has_options_view: ${nativeAd.optionsView != null}, has_media_view: ${nativeAd.mediaView != null}, main_image: ${
                            nativeAd.mainImage?.let {
                                "{ has_image: ${it.drawable != null}, url: ${it.uri} }"
                            }
                        }, media_content_aspect_ratio: ${nativeAd.mediaContentAspectRatio}, starRating: ${nativeAd.starRating},  }"
                    }
                }} "
            )
        }

        2 -> {
            owner.describe(
                "Loaded: ${ad.waterfall}"
            )
        }

        else -> {
            // Any `kind` other than 0, 1 or 2, including negative values, falls into this revenue
            // message.
            owner.describe(
                "Revenue Paid. {${ad.toDebugString()}}"
            )
        }
    }
}
