/*
 * Holds optional device, network and ad-identifier attributes as one kotlinx-serializable record;
 * every field defaults to null except limitAdTrackingEnabled.
 */
package com.solrivia.mobile.ads

import kotlinx.serialization.Serializable

/**
 * Because limitAdTrackingEnabled defaults to true, a record built without that value reads as
 * tracking limited rather than unknown.
 */
@Serializable
data class DeviceData (
    val pxRatio: Float? = null,
    val width: Int? = null,
    val height: Int? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val hardware: String? = null,
    val os: String? = null,
    val osVersion: String? = null,
    val language: String? = null,
    val userAgent: String? = null,
    val mccMnc: String? = null,
    val carrier: String? = null,
    val connectionType: Int? = null,
    val adId: String? = null,
    val limitAdTrackingEnabled: Boolean? = true,
    val publisherID: String? = null,
    val attStatus: Int? = null,
    val mediation: String? = null,
    val appSetId: String? = null,
    val appSetIdScope: Int? = null
)
