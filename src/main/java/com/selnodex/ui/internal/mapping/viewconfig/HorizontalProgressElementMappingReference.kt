/*
 * Turns toHorizontalProgressElement into a two-argument function object that maps a dictionary and
 * an asset map to a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toHorizontalProgressElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object HorizontalProgressElementMappingReference : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>
) -> UIElement {
    /**
     * Here the asset map is named globalData; no localizers, index or listener are taken.
     */
    override fun invoke(dict: Map<*, *>, globalData: Map<String, SelnodexUI.FlowConfiguration.Asset>) = dict.toHorizontalProgressElement(globalData)
}
