/*
 * Reads the current focus id from the view model's UI state, or null.
 */
package com.selnodex.ui.internal.ui

internal class DerivedCurrentFocusId(
    private val viewModel: FlowViewModel,
): () -> String? {
    override fun invoke(): String? =
        viewModel.state?.ui?.currentFocusId
}
