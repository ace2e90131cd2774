/*
 * Exposes toFlexStackElement as a singleton five-argument function object, so the stack mapping
 * can be held and called like any other dictionary-to-UIElement mapper.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toFlexStackElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object FlexStackElementMappingReference : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>,
    Map<String, Any>,
    Int,
    (Map<*, *>, Int) -> UIElement
) -> UIElement {
    /**
     * The dictionary, assets, localizers, sample localizer index and listener pass through
     * untouched, so all parsing lives in toFlexStackElement.
     */
    override fun invoke(
        dict: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
        localizers: Map<String, Any>,
        sampleLocalizerIndex: Int,
        listener: (Map<*, *>, Int) -> UIElement,
    ) = dict.toFlexStackElement(assets, localizers, sampleLocalizerIndex, listener)
}
