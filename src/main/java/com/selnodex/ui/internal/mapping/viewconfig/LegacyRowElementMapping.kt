/*
 * Makes toLegacyRowElement callable as a plain function value that returns a UIElement for one
 * config map.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toLegacyRowElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * It has the same signature as the sibling mappings, except SpaceElementMapping, which takes two
 * arguments.
 */
internal object LegacyRowElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toLegacyRowElement(assetsById, localeBasedConfig, index, transform)
    }
