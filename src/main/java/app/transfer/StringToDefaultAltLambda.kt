/*
 * A factory that ignores its string argument and always returns Fallback.Default.
 */
package app.transfer

import app.common.Fallback

val screenModelFactorySecond: (String) -> Any? = {
    Fallback.Default
}
