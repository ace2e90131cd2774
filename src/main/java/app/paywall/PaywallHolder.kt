/*
 * Wraps a loaded paywall for passing through callbacks and analytics.
 */
package app.paywall

import com.talnevia.billing.LoadedSelnodexPaywall

class PaywallHolder(val loaded: LoadedSelnodexPaywall)
