/*
 * Extension helpers for Either: constructors, inspectors and combinators. The combinators chain
 * steps so that an Error passes through unchanged and only a Success value reaches the given
 * function. The recovery and side-effect helpers can swap in an error returned by their callback.
 */
package com.drabenex.xmediator.core.domain.core

fun <E> E.error(): Either.Error<E, Nothing> = Either.Error(this)

fun <T> T.success(): Either.Success<Nothing, T> = Either.Success(this)

/** Function forms of [error] and [success], as the adapters call them. */
@JvmName("errorOf")
fun <E> error(error: E): Either.Error<E, Nothing> = Either.Error(error)

@JvmName("successOf")
fun <T> success(value: T): Either.Success<Nothing, T> = Either.Success(value)

val <L, R> Either<L, R>.isError: Boolean
    get() =
        when (this) {
            is Either.Error -> true
            is Either.Success -> false
        }

val <L, R> Either<L, R>.isSuccess: Boolean
    get() =
        when (this) {
            is Either.Error -> false
            is Either.Success -> true
        }

/**
 * Returns null for an Error, so a Success holding null looks the same as an Error here; use
 * isSuccess to tell them apart.
 */
val <L, R> Either<L, R>.value: R?
    get() =
        when (this) {
            is Either.Error -> null
            is Either.Success -> this.value
        }

/**
 * Only one side of the pair is set, unless the held value is itself null.
 */
val <L, R> Either<L, R>.toPair: Pair<L?, R?>
    get() =
        when (this) {
            is Either.Error -> Pair<L?, R?>(error, null)
            is Either.Success -> Pair<L?, R?>(null, value)
        }

/**
 * Lets an Error be recovered or replaced with a different error type; a Success is rebuilt under
 * the new error type parameter.
 */
fun <L, R, T> Either<L, R>.mapOnError(f: (error: L) -> Either<T, R>): Either<T, R> =
    when (this) {
        is Either.Error -> f(this.error)
        is Either.Success -> value.success()
    }

inline fun <L, R, B> Either<L, R>.flatMap(f: (value: R) -> Either<L, B>): Either<L, B> =
    when (this) {
        is Either.Error -> this.error.error()
        is Either.Success -> f(this.value)
    }

inline fun <L, R, B> Either<L, R>.map(f: (value: R) -> B): Either<L, B> =
    when (this) {
        is Either.Error -> this.error.error()
        is Either.Success -> f(this.value).success()
    }

/**
 * Runs f only on an Error. If f fails, its error replaces the original one; otherwise the original
 * error is kept. f can never turn an Error into a Success.
 */
fun <L, R> Either<L, R>.doOnError(f: () -> Either<L, Unit>): Either<L, R> =
    when (this) {
        is Either.Error ->
            when (val result = f()) {
                is Either.Error -> result.error.error()
                is Either.Success -> this.error.error()
            }
        is Either.Success -> this.value.success()
    }

// On error the mapper is still invoked, with null instead of a value
fun <L, R, B> Either<L, R>.mapOrNull(f: (R?) -> B): B =
    when (this) {
        is Either.Error -> f(null)
        is Either.Success -> f(this.value)
    }

/**
 * Runs a check or side effect on the value. An Error from f turns the whole result into that
 * Error; a Success from f keeps the original value.
 */
fun <L, R> Either<L, R>.alsoOnSuccess(f: (value: R) -> Either<L, Unit>): Either<L, R> =
    when (this) {
        is Either.Error -> this.error.error()
        is Either.Success ->
            when (val result = f(this.value)) {
                is Either.Error -> result.error.error()
                is Either.Success -> this.value.success()
            }
    }
