/*
 * A second singleton two-argument function object for text fields, mapping a dictionary and an
 * asset map to a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toTextFieldElement
import com.selnodex.ui.internal.ui.element.UIElement

internal object TextFieldElementMappingReference2 : (
    Map<*, *>,
    Map<String, SelnodexUI.FlowConfiguration.Asset>
) -> UIElement {
    /**
     * Calls the same toTextFieldElement as TextFieldElementMappingReference, so both objects map
     * their input through one function.
     */
    override fun invoke(dict: Map<*, *>, globalData: Map<String, SelnodexUI.FlowConfiguration.Asset>) = dict.toTextFieldElement(globalData)
}
