/*
 * Maps a path component to its value, and serves as the joinToString transform for hasFunction
 * error paths.
 */
package com.selnodex.ui.internal.script

internal val hasFunctionErrorPathValue: (PathComponent) -> CharSequence = { it.value }
