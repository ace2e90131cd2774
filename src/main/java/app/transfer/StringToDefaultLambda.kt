/*
 * Ignores the given string and yields Fallback.Default for every call.
 */
package app.transfer

import app.common.Fallback

val screenModelFactory: (String) -> Any? = {
    Fallback.Default
}
