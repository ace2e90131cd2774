/*
 * Wraps the toFlexElement extension in a singleton object that is itself a five-argument function,
 * so it can be stored or passed wherever a mapper from a dictionary node to a UIElement is
 * expected.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toFlexElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object FlexElementMappingReference : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>,
    Map<String, Any>,
    Int,
    (Map<*, *>, Int) -> UIElement
) -> UIElement {
    /**
     * Forwards every argument unchanged and in the same order, including the listener callback.
     */
    override fun invoke(
        dict: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
        localizers: Map<String, Any>,
        sampleLocalizerIndex: Int,
        listener: (Map<*, *>, Int) -> UIElement,
    ) = dict.toFlexElement(assets, localizers, sampleLocalizerIndex, listener)
}
