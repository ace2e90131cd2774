/*
 * Presents toToggleElement as a singleton two-argument function from a dictionary and an asset map
 * to a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toToggleElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object ToggleElementMappingReference : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>
) -> UIElement {
    /**
     * Only the dictionary and the asset map, named globalData, reach toToggleElement.
     */
    override fun invoke(dict: Map<*, *>, globalData: Map<String, SelnodexUI.FlowConfiguration.Asset>) = dict.toToggleElement(globalData)
}
