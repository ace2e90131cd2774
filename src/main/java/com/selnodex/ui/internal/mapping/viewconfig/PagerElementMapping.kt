/*
 * Wraps toPagerElement so that a pager config map can be turned into a UIElement through a single
 * invoke call.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toPagerElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * Every argument, including index and transform, is forwarded exactly as received.
 */
internal object PagerElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toPagerElement(assetsById, localeBasedConfig, index, transform)
    }
