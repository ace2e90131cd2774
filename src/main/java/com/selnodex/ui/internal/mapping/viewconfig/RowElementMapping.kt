/*
 * Turns a row config map into a UIElement by handing it to toRowElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toRowElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * This is a single object instance that holds no state besides the delegated lambda.
 */
internal object RowElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toRowElement(assetsById, localeBasedConfig, index, transform)
    }
