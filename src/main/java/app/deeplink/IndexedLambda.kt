/*
 * A cold flow: each collect subscribes to routes anew, drops null routes and hands the rest to
 * PaywallRouteFilter, which writes to the caller's collector.
 */
package app.deeplink

import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRoute
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The paywall routes among the pending deep-link routes (no route is null). */
class IndexedLambda(
    private val routes: Flow<TalneviaDeepLinkRoute?>,
) : Flow<TalneviaDeepLinkRoute.Paywall> {
    override suspend fun collect(collector: FlowCollector<TalneviaDeepLinkRoute.Paywall>) {
        val filter = PaywallRouteFilter(collector)
        routes.collect { route -> if (route != null) filter.emit(route) }
    }
}
