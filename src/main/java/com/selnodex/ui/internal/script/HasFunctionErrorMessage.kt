/*
 * Builds, on demand, the hasFunction error text that names the checked path, joined with dots.
 */
package com.selnodex.ui.internal.script

/**
 * Component values "x" and "y" render as 'x.y'.
 */
internal fun hasFunctionErrorMessage(path: List<PathComponent>, e: Exception): () -> String = {
    "UI v4.1.1 error: Error checking hasFunction for '${path.joinToString(".", transform = hasFunctionErrorPathValue)}': ${e.localizedMessage}"
}
