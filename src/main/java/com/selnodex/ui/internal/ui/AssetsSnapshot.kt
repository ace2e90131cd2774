/*
 * Exposes a State holding the asset map as a plain function, so each call reads the State's
 * current value at that moment.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.runtime.State
import com.selnodex.ui.SelnodexUI

internal class AssetsSnapshot(
    private val derivedAssets: State<Map<String, SelnodexUI.FlowConfiguration.Asset>>,
): () -> Map<String, SelnodexUI.FlowConfiguration.Asset> {
    override fun invoke(): Map<String, SelnodexUI.FlowConfiguration.Asset> =
        derivedAssets.value
}
