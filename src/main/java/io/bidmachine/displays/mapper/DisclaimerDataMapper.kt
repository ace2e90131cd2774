/*
 * Maps an ad asset's optional disclaimer to DisclaimerData, passing its text through and
 * converting its percent with toRatio(100f); a missing disclaimer or any exception inside
 * runCatching yields null.
 */
package io.bidmachine.displays.mapper

import com.explorestack.protobuf.adcom.Ad

import io.bidmachine.internal.DisclaimerData
import io.bidmachine.util.toRatio

class DisclaimerDataMapper {

    fun map(asset: Ad.Display.Native.Asset): DisclaimerData? {
        return runCatching {
            if (asset.hasDisclaimer()) {
                val disclaimer = asset.disclaimer
                DisclaimerData(
                    text = disclaimer.text,
                    percent = disclaimer.percent.toRatio(100f)
                )
            } else {
                null
            }
        }.getOrNull()
    }
}
