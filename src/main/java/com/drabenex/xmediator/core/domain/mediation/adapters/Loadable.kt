/*
 * BannerAdapter extends it together with Embeddable, so a banner both loads and supplies a view.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/**
 * An adapter instance that loads one ad of its network and reports through loadListener.
 */
interface Loadable {
    var loadListener: LoadableListener?
    fun load()
    fun destroy()
}
