/*
 * Discards the string argument and always yields the ScreenModelRegistry singleton.
 */
package app.transfer

import app.screens.ScreenModelRegistry

object NoopStringLambdaC : (String) -> Any? {

    override fun invoke(p1: String): Any? = ScreenModelRegistry.instance

}
