package app.transfer

import app.screens.ScreenModelRegistry
import kotlin.jvm.functions.Function1

/**
 * Function1 that always returns the same constant value, ignoring any argument.
 */
class ConstantResultFunction : kotlin.jvm.internal.w_2(1), Function1<String, Any?> {
    /**
     * Returns ScreenModelRegistry.instance whatever string is passed.
     */
    override fun invoke(it: String): Any? =
        ScreenModelRegistry.instance

    companion object {
        @JvmField
        val INSTANCE = ConstantResultFunction()
    }
}
