package app.billing

import app.setup.ConsentStore
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.launch

/**
 * The splash's screen model. Increments the consent store counter once, each time this screen
 * model is created.
 */
class UserDefaultsResetter(
    val store: ConsentStore
) : ScreenModel{
    init {
        screenModelScope.launch {
            store.incrementCounter()
        }
    }
}
