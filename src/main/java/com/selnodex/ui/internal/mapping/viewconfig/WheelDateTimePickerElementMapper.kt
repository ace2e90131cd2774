/*
 * Turns an element map and the asset lookup into a UIElement by delegating to
 * toWheelDateTimePickerElement, wrapped as a singleton so it fits the two-argument mapper function
 * type.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toWheelDateTimePickerElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object WheelDateTimePickerElementMapper : (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toWheelDateTimePickerElement(elements, assets)
}
