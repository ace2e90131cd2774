/*
 * Returns a lambda that reads the closing navigators from the view model state, or an empty map
 * when state or navigation is null.
 */
package com.selnodex.ui.internal.ui

import com.selnodex.ui.internal.store.ClosingNavigator

@Suppress("FunctionName")
private fun ClosingEntriesProvider(viewModel: FlowViewModel): () -> Map<String, ClosingNavigator> = {
    viewModel.state?.navigation?.closingEntries ?: emptyMap()
}
