/*
 * Maps every input string to ScreenModelRegistry.instance and ignores the string itself.
 */
package app.transfer

import app.screens.ScreenModelRegistry

internal object StringToResultMapper : (String) -> Any {
    override fun invoke(it: String): Any = ScreenModelRegistry.instance
}
