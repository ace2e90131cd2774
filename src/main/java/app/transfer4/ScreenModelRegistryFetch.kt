/*
 * Resolves every key to the ScreenModelRegistry object, ignoring the key.
 */
package app.transfer4

import app.screens.ScreenModelRegistry

object ScreenModelRegistryFetch : (String) -> Any {
    override fun invoke(key: String): Any {
        return ScreenModelRegistry
    }
}
