/*
 * Resolves a string id and optional text attributes to a StringWrapper during composition. It
 * passes the current texts, products and assets maps from their State holders to the view model's
 * resolveTextWith.
 */
package com.selnodex.ui.internal.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.text.StringId
import com.selnodex.ui.internal.text.StringWrapper
import com.selnodex.ui.internal.ui.element.BaseTextElement

internal class TextResolver(
    private val viewModel: FlowViewModel,
    private val derivedTexts: State<Map<String, SelnodexUI.FlowConfiguration.TextItem>>,
    private val derivedProducts: State<Map<String, SelnodexPaywallProduct>>,
    private val derivedAssets: State<Map<String, SelnodexUI.FlowConfiguration.Asset>>,
): @Composable (StringId, BaseTextElement.Attributes?) -> StringWrapper? {

    @Composable
    override fun invoke(stringId: StringId, attributes: BaseTextElement.Attributes?): StringWrapper? {
        // Reading each State's value inside this composable makes the caller recompose when any of
        // the three maps changes.
        return viewModel.resolveTextWith(
            stringId = stringId,
            attributes = attributes,
            texts = derivedTexts.value,
            products = derivedProducts.value,
            assets = derivedAssets.value,
        )
    }
}
