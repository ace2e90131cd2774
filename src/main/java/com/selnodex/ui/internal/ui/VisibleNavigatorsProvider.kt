/*
 * Builds a lambda that merges active and closing navigation entries into one list of visible
 * navigators, reading both maps from Compose State each time it runs.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.store.ClosingNavigator

/**
 * Entries without a navigator config are dropped. Closing entries come first, so when a navId is
 * in both maps distinctBy keeps the closing copy. The stable sort by config order then keeps that
 * closing-first order among ties.
 */
@Suppress("FunctionName")
private fun VisibleNavigatorsProvider(
    navEntriesDelegate: State<Map<String, NavigationEntry>>,
    navigatorConfigs: Map<String, SelnodexUI.FlowConfiguration.NavigatorConfig>,
    closingEntriesDelegate: State<Map<String, ClosingNavigator>>,
): () -> List<VisibleNavigator> = {
    val navEntries by navEntriesDelegate
    val active = navEntries.mapNotNull { (navId, entry) ->
        navigatorConfigs[navId]?.let { config -> VisibleNavigator(navId, config, entry, false, null) }
    }
    val closingEntries by closingEntriesDelegate
    val closing = closingEntries.mapNotNull { (navId, closingNav) ->
        navigatorConfigs[navId]?.let { config ->
            VisibleNavigator(navId, config, closingNav.entry, true, closingNav.appearanceKey)
        }
    }
    (closing + active)
        .distinctBy { it.navId }
        .sortedBy { it.config.order }
}
