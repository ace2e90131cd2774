package app.elvizo.presentation

import cafe.adriel.voyager.core.model.ScreenModelStore

/**
 * Factory for ScreenModelStore used by koinScreenModel()
 */

private object ModelStoreKeyFactory : (String) -> Any {
    /**
     * Every key maps to the same ScreenModelStore singleton, so the key value is ignored.
     */
    override fun invoke(key: String) = ScreenModelStore
}
