/*
 * Exposes toSectionElement as a callable object that maps a section config map to a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toSectionElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * assetsById, keyed by String, is forwarded together with the locale map, index and transform, all
 * unchanged.
 */
internal object SectionElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>, MutableMap<String, Any>, Int, (Map<*, *>, Int) -> UIElement) -> UIElement by { config, assetsById, localeBasedConfig, index, transform ->
        config.toSectionElement(assetsById, localeBasedConfig, index, transform)
    }
