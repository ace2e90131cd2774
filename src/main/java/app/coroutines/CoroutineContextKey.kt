/*
 * Declares a coroutine context key for any element; each instance is a distinct key.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class CoroutineContextKey : CoroutineContext.Key<CoroutineContext.Element>
