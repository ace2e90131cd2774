package app.billing

import app.setup.ConsentStore
import app.util2.AppUtils
import app.screens.ScreenModel
import kotlinx.coroutines.launch

/**
 * Increments the consent store counter once, each time this screen model is created.
 */
class UserDefaultsResetter(
    private val userDefaults: ConsentStore
) : ScreenModel{
    init {
        AppUtils.screenModelScope(this).launch {
            userDefaults.incrementCounter()
        }
    }
}
