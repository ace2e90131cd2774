/*
 * Promo placement with an enabled flag, defaulting to false.
 */
package app.paywall

internal class PromoFlagPlacement(val enabled: Boolean = false) : PaywallPlacement(R.string.fw_placement_main_promo)
