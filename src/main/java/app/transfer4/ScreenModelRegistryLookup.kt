/*
 * Maps any key to the ScreenModelRegistry object; the key is unused.
 */
package app.transfer4

import app.screens.ScreenModelRegistry

object ScreenModelRegistryLookup : (String) -> Any {
    override fun invoke(key: String): Any {
        return ScreenModelRegistry
    }
}
