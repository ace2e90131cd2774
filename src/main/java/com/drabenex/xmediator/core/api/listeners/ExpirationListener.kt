/*
 * Single-method callback interface that implementers use to react to expiry.
 */
package com.drabenex.xmediator.core.api.listeners

interface ExpirationListener {
    fun onExpired()
}
