/*
 * Singleton function object that returns toRadialProgressElement's result for the given element
 * map and asset lookup, passing both through with no checks or defaults of its own.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toRadialProgressElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object RadialProgressElementMapper : (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toRadialProgressElement(elements, assets)
}
