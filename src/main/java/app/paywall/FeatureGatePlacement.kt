/*
 * Placement carrying a raw id and a feature-gated flag.
 */
package app.paywall

internal class FeatureGatePlacement(
    val rawPlacementId: String,
    val featureGated: Boolean = false,
) : PaywallPlacement(R.string.fw_placement_fullscreen_onboarding)
