/*
 * Two-branch result type that holds either a failure value or a success value.
 */
package com.drabenex.xmediator.core.domain.core

sealed class Either<out L, out R> {
    data class Error<out L, out R>(val error: L) : Either<L, R>()
    data class Success<out L, out R>(val value: R) : Either<L, R>()
}
