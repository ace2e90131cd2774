/*
 * Resolves each received paywall route's setting through AppInitializer with the stored context,
 * then hands the result to PaywallPrefetch.fetch.
 */
package app.deeplink

import android.content.Context
import com.talnevia.billing.PaywallPrefetch
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRoute
import kotlinx.coroutines.flow.FlowCollector

class PaywallPrefetchCollector(
    private val context: Context
) : FlowCollector<TalneviaDeepLinkRoute.Paywall> {
    override suspend fun emit(value: TalneviaDeepLinkRoute.Paywall) {
        PaywallPrefetch.fetch(
            AppInitializer.resolvePaywallSetting(
                context,
                value.setting
            )
        )
    }
}
