/*
 * Ties a button's saved state to Compose layout. One function attaches an onGloballyPositioned
 * callback built from the saved state and an updater. The other recomputes the state from layout
 * coordinates, keeping the saved button type.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

import com.drabenex.xmediator.mediation.google_ads.internal.ResultHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.LayoutUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ui.button.ButtonState

internal fun applyButtonStateModifier(
    modifier: Modifier,
    savedStateButton: ButtonState,
    updateButtonState: (ButtonState) -> Unit
): Modifier = modifier.onGloballyPositioned(
    ResultHandler(savedStateButton, updateButtonState)
)

fun updateButtonStateOnLayout(
    savedStateButton: ButtonState,
    updateButtonState: (ButtonState) -> Unit,
    coordinates: LayoutCoordinates
) {
    val updatedButtonState = LayoutUtils.toButtonState(coordinates, savedStateButton.buttonType)
    // The updater runs only for a valid state that differs from the saved one. If positioning
    // repeats with the same result, no update is issued.
    if (LayoutUtils.isValid(updatedButtonState) && updatedButtonState != savedStateButton) {
        updateButtonState(updatedButtonState)
    }
}
