/*
 * Immutable record of one failed ad impression, holding its unit, network, format, error code,
 * error message and placement.
 */
package com.talnevia.elysiumsdk.tracker

data class AdImpressionFailedEventParams(
    val adUnit: String,
    val adNetwork: String,
    /** Ad format: [AdImpressionEventParams.AdFormat]. */
    val adFormat: AdImpressionEventParams.AdFormat,
    val errorCode: String,
    val errorMessage: String,
    val placement: String
)
