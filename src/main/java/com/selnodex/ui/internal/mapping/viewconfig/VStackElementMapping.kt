/*
 * Adapts toVStackElement into a function object that builds a UIElement from a config map.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toVStackElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * The lambda's parameters map one-to-one onto toVStackElement's arguments, in the same order.
 */
internal object VStackElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toVStackElement(assetsById, localeBasedConfig, index, transform)
    }
