/*
 * Ignores its string argument and always returns ScreenModelRegistry.instance.
 */
package app.transfer

import app.screens.ScreenModelRegistry

object ConstStringLambdaThree : (String) -> Any? {
    override fun invoke(it: String) = ScreenModelRegistry.instance
}
