/*
 * Load-result callbacks: two success overloads and one failure callback carrying an
 * AdapterLoadError.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

import annotations.Legacy

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface LoadableListener {
    @Legacy
    fun onLoaded(creativeId: String? = null)
    fun onLoaded(info: AdapterLoadInfo)

    fun onFailedToLoad(adapterLoadError: AdapterLoadError)
}
