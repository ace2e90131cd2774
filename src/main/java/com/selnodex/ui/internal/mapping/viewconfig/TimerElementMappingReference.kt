/*
 * Presents toTimerElement as a singleton two-argument function from a dictionary and an asset map
 * to a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toTimerElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object TimerElementMappingReference : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>
) -> UIElement {
    /**
     * The asset map, named globalData, is forwarded unchanged.
     */
    override fun invoke(dict: Map<*, *>, globalData: Map<String, SelnodexUI.FlowConfiguration.Asset>) = dict.toTimerElement(globalData)
}
