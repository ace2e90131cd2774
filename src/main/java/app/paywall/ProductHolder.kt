/*
 * Wraps a paywall product for callbacks and analytics parameter builders.
 */
package app.paywall

import com.selnodex.models.SelnodexPaywallProduct

class ProductHolder(val product: SelnodexPaywallProduct)
