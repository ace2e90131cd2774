/*
 * Maps a path component to its value, so action paths can be joined into text.
 */
package com.selnodex.ui.internal.script

internal val executeActionPathValue: (PathComponent) -> CharSequence = { it.value }
