/*
 * Wraps the given context in a lambda that returns that same context on every call.
 */
package com.selnodex.ui.internal.ui

import android.content.Context

@Suppress("FunctionName")
private fun ContextProvider(context: Context): () -> Context = {
    context
}
