/*
 * Callbacks an adapter fires while showing an ad: impression, shown, dismissed, show failure and
 * click.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

interface AdapterShowListener {

    fun onNetworkImpression()
    /**
     * This overload carries impression details such as eCPM.
     */
    fun onNetworkImpression(info: AdapterImpressionInfo)

    fun onShowed()

    fun onDismissed()

    fun onFailedToShow(adapterShowError: AdapterShowError)

    fun onClicked()
}
