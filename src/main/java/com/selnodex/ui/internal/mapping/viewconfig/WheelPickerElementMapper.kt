/*
 * Exposes toWheelPickerElement as a reusable function value that takes an element map and assets;
 * both are passed on as given and the result is returned directly.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toWheelPickerElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object WheelPickerElementMapper : (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toWheelPickerElement(elements, assets)
}
