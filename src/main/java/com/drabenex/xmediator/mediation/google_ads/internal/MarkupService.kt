package com.drabenex.xmediator.mediation.google_ads.internal

import Wc.D0_2

interface MarkupService {
    /**
     * The URL is supplied per call rather than fixed in the annotation.
     */
    @be.f
    fun fetchMarkup(@be.y_2 url: String): Yd.e<D0_2>
}
