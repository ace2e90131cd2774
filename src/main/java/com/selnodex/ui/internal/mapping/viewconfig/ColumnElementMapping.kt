/*
 * Wraps toColumnElement as a callable object that turns one map-shaped view config into a
 * UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toColumnElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * Invoking it delegates to the lambda, which forwards all five arguments unchanged and in the same
 * order.
 */
internal object ColumnElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toColumnElement(assetsById, localeBasedConfig, index, transform)
    }
