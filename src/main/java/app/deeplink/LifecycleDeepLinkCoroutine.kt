package app.deeplink

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.transfer.ActionRunner2
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import kotlinx.coroutines.flow.combine
import navigation.Navigator

suspend fun LifecycleDeepLinkCoroutine(
    lifecycleOwner: LifecycleOwner,
    settings: Navigator,
    context: Context
) {
    // Collection runs only while STARTED and restarts on each return, so a route arriving in the
    // background waits until the owner is started again.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Combina la ruta pendiente con el estado observado del navegador.
        combine(
            TalneviaDeepLinkRouter.pending,
            snapshotFlow(ActionRunner2(settings, 2))
        ) { route, ready -> route != null && ready }
            .collect((DeepLinkCollector(
                context = context,
                settings = settings
            )))
    }
}
