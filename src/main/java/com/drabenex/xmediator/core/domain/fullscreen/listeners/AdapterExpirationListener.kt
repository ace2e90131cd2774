/*
 * Callback that receives an AdapterExpirationInfo when an adapter's ad expires.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

interface AdapterExpirationListener {

    fun onExpired(info: AdapterExpirationInfo)
}
