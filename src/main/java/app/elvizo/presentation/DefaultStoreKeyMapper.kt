/*
 * Resolves any key to the shared ScreenModelStore object; the key argument goes unused.
 */
package app.elvizo.presentation

import cafe.adriel.voyager.core.model.ScreenModelStore

object DefaultStoreKeyMapper : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore = ScreenModelStore
}
