/*
 * Runs an action when the Boolean matches and returns it for chaining.
 */
package com.milavia.aftercall.commons.extensions

inline fun Boolean.ifTrue(action: () -> Unit): Boolean {
    if (this) action.invoke()
    return this
}

inline fun Boolean.ifFalse(action: () -> Unit): Boolean {
    if (!this) action.invoke()
    return this
}
