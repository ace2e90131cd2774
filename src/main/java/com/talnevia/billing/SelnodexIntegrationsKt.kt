package com.talnevia.billing

import com.talnevia.elysiumsdk.TalneviaIntegrationContext

/**
 * Wraps the OneSignal and AppsFlyer callbacks so that Selnodex is linked first,
 * then the previously configured callbacks, if any, still run.
 */
public fun TalneviaIntegrationContext.withSelnodexIntegrations(): TalneviaIntegrationContext {
  // The original callbacks are captured in locals before copy(); inside the lambdas the bare names
  // would otherwise resolve to the new context's own callbacks and recurse.
  val onOneSignalSubscriptionIdReady = onOneSignalSubscriptionIdReady
  val conversionListenerFactory = conversionListenerFactory
  return copy(
    onOneSignalSubscriptionIdReady = { subscriptionId: String ->
      SelnodexIntegrations.linkOneSignal(subscriptionId)
      onOneSignalSubscriptionIdReady?.invoke(subscriptionId)
    },
    conversionListenerFactory = {
      SelnodexIntegrations.appsFlyerConversionListener(context, conversionListenerFactory?.invoke())
    },
  )
}
