/*
 * Reads the view model's text items, returning an empty map whenever state or texts is null.
 */
package com.selnodex.ui.internal.ui

import com.selnodex.ui.SelnodexUI

internal class DerivedTexts(
    private val viewModel: FlowViewModel,
): () -> Map<String, SelnodexUI.FlowConfiguration.TextItem> {
    override fun invoke(): Map<String, SelnodexUI.FlowConfiguration.TextItem> =
        viewModel.state?.texts?.items ?: emptyMap()
}
