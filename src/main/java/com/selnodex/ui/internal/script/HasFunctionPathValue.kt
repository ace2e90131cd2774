/*
 * Maps a path component to its value, so hasFunction paths can be joined into text.
 */
package com.selnodex.ui.internal.script

internal val hasFunctionPathValue: (PathComponent) -> CharSequence = { it.value }
