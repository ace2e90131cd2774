package app.deeplink

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import kotlinx.coroutines.flow.combine
import cafe.adriel.voyager.navigator.Navigator

suspend fun LifecycleDeepLinkCoroutine(
    lifecycleOwner: LifecycleOwner,
    settings: Navigator,
    context: Context
) {
    // Collection runs only while STARTED and restarts on each return, so a route arriving in the
    // background waits until the owner is started again.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Combina la ruta pendiente con el estado observado del navegador: listo una vez que
        // hay una pantalla debajo de la actual (el splash ya navegó).
        combine(
            TalneviaDeepLinkRouter.pending,
            snapshotFlow { settings.canPop }
        ) { route, ready -> route != null && ready }
            .collect((DeepLinkCollector(
                context = context,
                settings = settings
            )))
    }
}
