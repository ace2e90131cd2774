/*
 * Maps a path component to its value, and serves as the joinToString transform for action-error
 * paths.
 */
package com.selnodex.ui.internal.script

internal val executeActionErrorPathValue: (PathComponent) -> CharSequence = { it.value }
