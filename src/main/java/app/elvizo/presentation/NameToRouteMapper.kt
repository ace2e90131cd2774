/*
 * Ignores the string argument and returns ScreenModelRegistry.instance on every call.
 */
package app.elvizo.presentation

import app.screens.ScreenModelRegistry

object NameToRouteMapper : (String) -> Any {
    override fun invoke(it: String): Any = ScreenModelRegistry.instance
}
