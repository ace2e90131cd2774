/*
 * Passes only paywall routes on to the delegate collector; any other route type is dropped with no
 * effect.
 */
package app.deeplink

import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRoute
import kotlinx.coroutines.flow.FlowCollector

class PaywallRouteFilter(
    private val delegate: FlowCollector<TalneviaDeepLinkRoute.Paywall>
) : FlowCollector<TalneviaDeepLinkRoute> {
    override suspend fun emit(value: TalneviaDeepLinkRoute) {
        if (value is TalneviaDeepLinkRoute.Paywall) delegate.emit(value)
    }
}
