/*
 * Maps any string to ScreenModelRegistry.DEFAULT, ignoring the argument.
 */
package app.transfer

import app.screens.ScreenModelRegistry

object FallbackStringLambda : Function1<String, Any> {
    override fun invoke(it: String): Any = ScreenModelRegistry.DEFAULT
}
