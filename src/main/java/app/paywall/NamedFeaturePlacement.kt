/*
 * Placement keyed by feature name, with an optional gate flag.
 */
package app.paywall

internal class NamedFeaturePlacement(
    val featureName: String,
    val featureGated: Boolean = false,
) : PaywallPlacement(R.string.fw_placement_splash_promo) {
    companion object
}
