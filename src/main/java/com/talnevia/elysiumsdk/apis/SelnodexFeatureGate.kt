/*
 * Pairs a list of feature names with one FeatureGatePoint.
 */
package com.talnevia.elysiumsdk.apis

data class SelnodexFeatureGate(
    val featureNames: List<String>,
    val gatePoint: FeatureGatePoint,
)
