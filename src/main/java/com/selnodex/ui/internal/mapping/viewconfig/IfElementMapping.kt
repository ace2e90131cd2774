/*
 * Presents toIfElement as a callable value that converts a config map into a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toIfElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * localeBasedConfig is passed by reference, so any changes made inside toIfElement show up in the
 * caller's map.
 */
internal object IfElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toIfElement(assetsById, localeBasedConfig, index, transform)
    }
