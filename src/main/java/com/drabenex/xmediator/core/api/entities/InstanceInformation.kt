package com.drabenex.xmediator.core.api.entities

/**
 * Contains information about a demand source that has loaded an ad.
 */
data class InstanceInformation(
    val id: String,
    val name: String,
    val classname: String,
    val ecpm: Float,
)
