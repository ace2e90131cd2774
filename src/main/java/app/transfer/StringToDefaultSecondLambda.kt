/*
 * Whatever string it receives, this factory returns Fallback.Default.
 */
package app.transfer

import app.common.Fallback

val screenModelFactoryThird: (String) -> Any? = {
    Fallback.Default
}
