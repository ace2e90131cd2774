/*
 * Returns the view model's pending focus command, or null when state or UI is absent.
 */
package com.selnodex.ui.internal.ui

import com.selnodex.ui.internal.store.FocusCommand

internal class DerivedFocusCommand(
    private val viewModel: FlowViewModel,
): () -> FocusCommand? {
    override fun invoke(): FocusCommand? =
        viewModel.state?.ui?.focusCommand
}
