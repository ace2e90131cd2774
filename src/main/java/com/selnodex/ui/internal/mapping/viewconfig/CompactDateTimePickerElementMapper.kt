/*
 * Exposes toCompactDateTimePickerElement as a singleton two-argument function object; unlike the
 * box and button mappers, it receives no custom tags, index or element mapper.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toCompactDateTimePickerElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object CompactDateTimePickerElementMapper :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement {
    override fun invoke(
        elements: Map<*, *>,
        assets: Map<String, SelnodexUI.FlowConfiguration.Asset>,
    ): UIElement = toCompactDateTimePickerElement(elements, assets)
}
