package app.transfer

import app.screens.ScreenModelRegistry

/**
 * Ignores the given string and always returns [ScreenModelRegistry.instance].
 */
internal object StringMapperLambda : Function1<String, Any> {
    /**
     * Every key maps to the same shared registry instance.
     */
    override fun invoke(p1: String): Any = ScreenModelRegistry.instance
}
