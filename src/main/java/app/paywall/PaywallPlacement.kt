/*
 * Sealed, serializable base of placements; each carries a title string resource.
 */
package app.paywall

import java.io.Serializable

sealed class PaywallPlacement(val titleResId: Int) : Serializable
