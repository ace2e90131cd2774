/*
 * Forwards the element map and assets to toTextElement and returns its UIElement, which gives text
 * conversion the same two-argument function type as the picker and progress mappers.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toTextElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object TextElementMapper : (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toTextElement(elements, assets)
}
