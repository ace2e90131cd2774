package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/** A banner of one network: loads, then gives its view. */
interface BannerAdapter : Loadable, Embeddable
