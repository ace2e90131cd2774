/*
 * Returns a lambda that reads the current navigation entries, or an empty map when state or
 * navigation is null.
 */
package com.selnodex.ui.internal.ui

@Suppress("FunctionName")
private fun NavEntriesProvider(viewModel: FlowViewModel): () -> Map<String, NavigationEntry> = {
    viewModel.state?.navigation?.entries ?: emptyMap()
}
