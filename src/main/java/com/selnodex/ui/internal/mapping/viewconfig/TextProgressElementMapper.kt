/*
 * Singleton adapter whose invoke returns toTextProgressElement(elements, assets) unchanged; no
 * custom tags, index or element mapper are passed to that conversion.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toTextProgressElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object TextProgressElementMapper : (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toTextProgressElement(elements, assets)
}
