/*
 * Consumes the pending deep link route once a true readiness signal arrives: paywall routes open
 * the paywall through AppInitializer with a setting resolved from the context, and section routes
 * are only logged.
 */
package app.deeplink

import android.content.Context
import android.util.Log
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRoute
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import kotlinx.coroutines.flow.FlowCollector
import cafe.adriel.voyager.navigator.Navigator

/**
 * Cuando recibe `true`, consume la ruta pendiente: abre el paywall o registra la sección sin pantalla.
 */
class DeepLinkCollector(
    private val context: Context,
    private val settings: Navigator
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false signal leaves the pending route untouched, so a later true emission can still
        // consume it.
        if (!value) return
        val route = TalneviaDeepLinkRouter.consume() ?: return
        when (route) {
            is TalneviaDeepLinkRoute.Paywall ->
                AppInitializer.openPaywall(
                    settings,
                    AppInitializer.resolvePaywallSetting(context, route.setting)
                )
            is TalneviaDeepLinkRoute.Section ->
                Log.d("AppDeepLinks", "Sección sin pantalla en esta app: ${route.name}")
        }
    }
}
