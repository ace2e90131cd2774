/*
 * Binds toLegacyColumnElement to the five-argument mapping function type, producing a UIElement
 * from one config map.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toLegacyColumnElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * Through `by`, invoke just runs the lambda, and no checks are added here.
 */
internal object LegacyColumnElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toLegacyColumnElement(assetsById, localeBasedConfig, index, transform)
    }
