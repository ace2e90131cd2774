/*
 * Returns AbTest for every key; the key argument is ignored.
 */
package app.transfer4

import app.screens.AbTest

object KeyMapper : (String) -> Any {
    override fun invoke(key: String): Any {
        return AbTest
    }
}
