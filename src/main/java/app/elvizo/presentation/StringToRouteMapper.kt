/*
 * Whatever string is passed, each call yields the ScreenModelRegistry instance.
 */
package app.elvizo.presentation

import app.screens.ScreenModelRegistry

object StringToRouteMapper : (String) -> Any {
    override fun invoke(it: String): Any = ScreenModelRegistry.instance
}
