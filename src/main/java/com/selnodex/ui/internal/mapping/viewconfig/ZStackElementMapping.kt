/*
 * Presents toZStackElement as an invokable object that returns a UIElement for the given config
 * map.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toZStackElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * Nothing is cached, so each invocation runs toZStackElement again with the arguments passed.
 */
internal object ZStackElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toZStackElement(assetsById, localeBasedConfig, index, transform)
    }
