/*
 * Returns the shared ScreenModelRegistry instance for every string; the input value is ignored.
 */
package app.onboarding

import app.screens.ScreenModelRegistry

object StringMapper : (String) -> Any? {
    override fun invoke(value: String): Any? {
        return ScreenModelRegistry.instance
    }
}
