/*
 * Older banner size type with three fixed sizes and an adaptive one, converted from Banner.Size
 * through from.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner

@Deprecated("BannerSize is deprecated")
sealed class BannerSize(
    val width: Int,
    val height: Int,
    val maxWidth: Int? = null
) {

    class Adaptive(
        width: Int,
        height: Int,
        maxWidth: Int?
    ): BannerSize(
        width = width,
        height = height,
        maxWidth = maxWidth
    )

    object Phone: BannerSize(width = 320, height = 50)

    object Tablet: BannerSize(width = 728, height = 90)

    object Mrec: BannerSize(width = 300, height = 250)

    companion object {
        /**
         * Fixed sizes map to the shared objects, so Phone becomes 320 by 50. Adaptive gets a new
         * instance on each call that copies width, height and maxWidth.
         */
        fun from(bannerSize: Banner.Size): BannerSize =
            when (bannerSize) {
                Banner.Size.Phone -> Phone
                Banner.Size.Tablet -> Tablet
                Banner.Size.Mrec -> Mrec
                is Banner.Size.Adaptive -> Adaptive(bannerSize.width, bannerSize.height, bannerSize.maxWidth)
            }
    }
}
