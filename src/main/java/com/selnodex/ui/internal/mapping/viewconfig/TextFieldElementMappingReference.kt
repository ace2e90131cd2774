/*
 * Presents toTextFieldElement as a singleton two-argument function from a dictionary and an asset
 * map to a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toTextFieldElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object TextFieldElementMappingReference : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>
) -> UIElement {
    /**
     * The asset map is taken as globalData and forwarded unchanged.
     */
    override fun invoke(dict: Map<*, *>, globalData: Map<String, SelnodexUI.FlowConfiguration.Asset>) = dict.toTextFieldElement(globalData)
}
