package com.drabenex.xmediator.core.api.entities

/**
 * Create a property set with a Kotlin builder
 */
public inline fun buildCustomProperties(block: CustomProperties.Builder.() -> Unit): CustomProperties =
    CustomProperties.Builder().apply(block).build()
