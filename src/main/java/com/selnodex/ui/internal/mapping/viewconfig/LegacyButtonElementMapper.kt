/*
 * Wraps toLegacyButtonElement as a singleton five-argument function object with exactly the same
 * signature as ButtonElementMapper, so either one fits the same slot; they differ only in the
 * conversion function they call.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toLegacyButtonElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object LegacyButtonElementMapper : Function5<Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, Map<String, Any>, Int, (Map<*, *>?, Int) -> UIElement, UIElement> {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
        customTags: Map<String, Any>,
        lastElementIndex: Int,
        elementMapper: (Map<*, *>?, Int) -> UIElement
    ): UIElement = toLegacyButtonElement(elements, assets, customTags, lastElementIndex, elementMapper)
}
