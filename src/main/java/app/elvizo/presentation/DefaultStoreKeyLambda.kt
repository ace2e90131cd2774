/*
 * Maps every key string to the one ScreenModelStore object, ignoring the key.
 */
package app.elvizo.presentation

import cafe.adriel.voyager.core.model.ScreenModelStore

object DefaultStoreKeyLambda : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore = ScreenModelStore
}
