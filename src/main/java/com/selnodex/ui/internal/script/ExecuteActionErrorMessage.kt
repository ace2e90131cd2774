/*
 * Builds, on demand, the action-failure text that names the action by its dot-joined path.
 */
package com.selnodex.ui.internal.script

/**
 * Component values "a" and "b" render as 'a.b', and an empty path leaves the quotes empty.
 */
internal fun executeActionErrorMessage(funcPath: List<PathComponent>, e: Exception): () -> String = {
    "UI v4.1.1 error: Error executing action '${funcPath.joinToString(".", transform = executeActionErrorPathValue)}': ${e.localizedMessage}"
}
