/*
 * Suspends while PaywallPrefetchCollector collects the flow that IndexedLambda builds from the
 * pending routes.
 */
package app.deeplink

import android.content.Context
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter

suspend fun DeepLinkPaywallCoroutine(
    context: Context
) {
    IndexedLambda(
        TalneviaDeepLinkRouter.pending
    ).collect((PaywallPrefetchCollector(
        context = context
    )))
}
