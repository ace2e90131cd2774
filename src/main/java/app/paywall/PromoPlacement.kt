/*
 * Promo placement holding a raw placement id string.
 */
package app.paywall

internal class PromoPlacement(val rawPlacementId: String) : PaywallPlacement(R.string.fw_placement_splash_promo)
