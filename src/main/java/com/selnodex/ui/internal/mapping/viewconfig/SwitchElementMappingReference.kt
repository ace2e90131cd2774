/*
 * Wraps toSwitchElement in a singleton five-argument function object, so switch nodes can be
 * mapped through the same call shape as the flex mappers.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toSwitchElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object SwitchElementMappingReference : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>,
    Map<String, Any>,
    Int,
    (Map<*, *>, Int) -> UIElement
) -> UIElement {
    /**
     * The assets, localizers, sample localizer index and listener callback are forwarded as is, so
     * any use of them is decided inside toSwitchElement.
     */
    override fun invoke(
        dict: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
        localizers: Map<String, Any>,
        sampleLocalizerIndex: Int,
        listener: (Map<*, *>, Int) -> UIElement,
    ) = dict.toSwitchElement(assets, localizers, sampleLocalizerIndex, listener)
}
