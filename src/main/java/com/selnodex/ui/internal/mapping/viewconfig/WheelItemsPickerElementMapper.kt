/*
 * Singleton two-argument mapper whose only work is calling toWheelItemsPickerElement; the object
 * adds no validation or defaults of its own to the map or assets.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toWheelItemsPickerElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object WheelItemsPickerElementMapper : (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toWheelItemsPickerElement(elements, assets)
}
