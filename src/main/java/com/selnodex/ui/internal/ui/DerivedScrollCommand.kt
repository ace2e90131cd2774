/*
 * Returns the scroll command from the view model's UI state, or null if state or UI is missing.
 */
package com.selnodex.ui.internal.ui

import com.selnodex.ui.internal.store.ScrollCommand

internal class DerivedScrollCommand(
    private val viewModel: FlowViewModel,
): () -> ScrollCommand? {
    override fun invoke(): ScrollCommand? =
        viewModel.state?.ui?.scrollCommand
}
