package com.elbeno.elvizo.app.iab.subscription

/** The purchase that owns a subscription: its product id, purchase time and token. */
data class SubscribedItem(val sku: String, val purchaseTime: Long, val purchaseToken: String?)
