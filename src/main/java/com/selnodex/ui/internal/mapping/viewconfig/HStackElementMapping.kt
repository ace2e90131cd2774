/*
 * Exposes toHStackElement as a function object that maps a config map and its assets into a
 * UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toHStackElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * The index and transform arguments reach toHStackElement untouched, and this object adds no logic
 * of its own.
 */
internal object HStackElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toHStackElement(assetsById, localeBasedConfig, index, transform)
    }
