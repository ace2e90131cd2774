package com.selnodex.ui.internal.store

import com.selnodex.ui.internal.ui.NavigationEntry

/**
 * Navigation state for the Store.
 * [entries]: navigation entries keyed by id.
 * [closingEntries]: navigators that are closing.
 * [pending]: pending navigation entries.
 */
internal data class NavigationState(
    val entries: Map<String, NavigationEntry> = emptyMap(),
    val closingEntries: Map<String, ClosingNavigator> = emptyMap(),
    val pending: Map<String, NavigationEntry> = emptyMap(),
)
