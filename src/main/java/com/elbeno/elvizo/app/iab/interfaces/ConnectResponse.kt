package com.elbeno.elvizo.app.iab.interfaces

import com.elbeno.elvizo.app.iab.subscription.SubscriptionItem

/** Outcome of AppBillingClient.connect: the queried subscriptions, or which billing error stopped it. */
interface ConnectResponse {
    fun ok(list: List<SubscriptionItem>)
    fun disconnected()
    fun error()
    fun serviceDisconnected()
    fun billingUnavailable()
    fun itemUnavailable()
    fun developerError()
    fun serviceUnavailable()
    fun featureNotSupported()
}
