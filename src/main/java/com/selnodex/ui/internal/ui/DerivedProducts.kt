/*
 * Reads the view model's products keyed by string, returning an empty map when state or products
 * is null.
 */
package com.selnodex.ui.internal.ui

import com.selnodex.models.SelnodexPaywallProduct

internal class DerivedProducts(
    private val viewModel: FlowViewModel,
): () -> Map<String, SelnodexPaywallProduct> {
    override fun invoke(): Map<String, SelnodexPaywallProduct> =
        viewModel.state?.products?.items ?: emptyMap()
}
