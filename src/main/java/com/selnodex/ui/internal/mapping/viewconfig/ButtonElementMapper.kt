/*
 * Wraps toButtonElement in a singleton function object with the same five-argument shape as the
 * box mapper, so a caller can choose a mapper without knowing which conversion it runs.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toButtonElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object ButtonElementMapper : Function5<Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, Map<String, Any>, Int, (Map<*, *>?, Int) -> UIElement, UIElement> {
    /**
     * Nothing is checked or defaulted here, so the result is whatever toButtonElement returns.
     */
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
        customTags: Map<String, Any>,
        lastElementIndex: Int,
        elementMapper: (Map<*, *>?, Int) -> UIElement
    ): UIElement = toButtonElement(elements, assets, customTags, lastElementIndex, elementMapper)
}
