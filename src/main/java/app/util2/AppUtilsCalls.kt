/*
 * Wraps the kotlinx coroutine calls the app reaches through AppUtils in one-line functions. Most
 * are JvmStatic, so Java can call them as static methods. Each returns exactly what the wrapped
 * call returns.
 */
package app.util2

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

/**
 * The coroutine helpers the app calls through AppUtils. Each stands for the library function it is
 * named after (AppUtils.kt, left out of the build, holds the merged copies of those library bodies).
 */
object AppUtils {

    /** A scope for the context; like CoroutineScope(context), it adds a job when the context has none. */
    @JvmStatic
    fun defaultScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** The scope kept for this screen model by Voyager, cancelled when the model is disposed. */
    @JvmStatic
    fun screenModelScope(model: ScreenModel): CoroutineScope = model.screenModelScope

    /** Runs the block in a child scope and returns once it and all its children are done. */
    suspend fun <R> runWithContext(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

    /**
     * A scope with no Job in its context counts as active, since isActive reads the job's state or
     * else true.
     */
    @JvmStatic
    fun isScopeActive(scope: CoroutineScope): Boolean = scope.isActive

    /**
     * True once the job is cancelled or has completed normally; a scope without a job never
     * reports cancelled.
     */
    @JvmStatic
    fun isScopeCancelled(scope: CoroutineScope): Boolean = !scope.isActive

    /** Cancels the scope's job; a scope without a job throws, as CoroutineScope.cancel does. */
    @JvmStatic
    fun cancelScope(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)

    /**
     * The message becomes the message of the CancellationException the job is cancelled with; a
     * scope without a job throws here as well.
     */
    @JvmStatic
    fun cancelScopeWithMessage(scope: CoroutineScope, message: String) = scope.cancel(message)
}
