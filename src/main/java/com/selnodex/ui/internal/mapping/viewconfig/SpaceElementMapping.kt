/*
 * Wraps toSpaceElement, converting a space config map into a UIElement.
 */
package com.selnodex.ui.internal.mapping.viewconfig

import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.mapping.element.toSpaceElement
import com.selnodex.ui.internal.ui.element.UIElement

/**
 * It takes only the config and the assets, unlike the five-argument sibling mappings.
 */
internal object SpaceElementMapping :
    (Map<*, *>, Map<String, SelnodexUI.FlowConfiguration.Asset>) -> UIElement by { config, assetsById ->
        config.toSpaceElement(assetsById)
    }
