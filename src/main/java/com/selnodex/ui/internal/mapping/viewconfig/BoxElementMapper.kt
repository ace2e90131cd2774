/*
 * Wraps toBoxElement in a singleton function object, so box conversion can be passed around as a
 * value of this five-argument function type.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toBoxElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object BoxElementMapper : Function5<Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, Map<String, Any>, Int, (Map<*, *>?, Int) -> UIElement, UIElement> {
    /**
     * All five arguments pass through unchanged, and elementMapper is handed on so toBoxElement
     * can turn further maps, or null, into elements.
     */
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
        customTags: Map<String, Any>,
        lastElementIndex: Int,
        elementMapper: (Map<*, *>?, Int) -> UIElement
    ): UIElement = toBoxElement(elements, assets, customTags, lastElementIndex, elementMapper)
}
