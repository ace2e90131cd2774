/*
 * Lets toScreenHolderElement be handed around as a two-argument function value; the object holds
 * no state, so the one shared instance can serve every call.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toScreenHolderElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object ScreenHolderElementMapper : (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toScreenHolderElement(elements, assets)
}
