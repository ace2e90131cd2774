/*
 * Process-wide mutable age and gender with static accessors for Java callers.
 */
package com.solrivia.mobile

object UserData {
    @JvmStatic
    var age: Int? = null

    @JvmStatic
    var gender: String? = null
}
