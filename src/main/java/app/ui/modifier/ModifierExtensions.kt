package app.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import app.ui.theme.AppColors

// --- Modifier Extensions ---

/**
 * Conditionally chains a modifier if the given [condition] is true.
 *
 * @param block A lambda that returns the [Modifier] to chain.
 * @param condition A boolean flag indicating whether to apply the modifier.
 * @return The original or chained [Modifier].
 */
fun Modifier.thenIf(
    block: () -> Modifier,
    condition: Boolean
) = if (condition) {
    // Block is evaluated only when condition is true, so building the modifier costs nothing when
    // it is skipped.
    then(block())
} else {
    this
}

/**
 * Adjusts the alpha of the UI based on the [isEnabled] flag.
 *
 * If disabled, the content is faded to 50% opacity and pointer input is consumed
 * to prevent interaction.
 *
 * @param isEnabled If the UI is enabled.
 */
fun Modifier.alphaIfDisabled(isEnabled: Boolean) = then(
    if (isEnabled) {
        Modifier
    } else {
        // Alpha and input blocking always go together, so a faded element can never be clicked.
        Modifier.alpha(.5f).consumePointerEvents()
    }
)

/**
 * Applies a radial gradient background behind the composable.
 *
 * Three gradients are positioned in different corners of the screen.
 */
fun Modifier.radialGradientBackground() = then(
    Modifier.composed {
        // Wrapped in composed because invoke reads composition locals. A fresh instance is built
        // on each composition.
        RadialGradientBackground(
            size = 500f,
            centerColor = AppColors.centerColor,
            backgroundColor = AppColors.backgroundColor
        ).invoke()
    }
)

/**
 * Consumes pointer input events to block interaction.
 * Applied during [PointerEventPass.Initial].
 */
fun Modifier.consumePointerEvents() = then(
    Modifier.pointerInput(Unit) {
        // The Unit key means the handler is never restarted, and the loop keeps consuming until
        // the modifier leaves composition.
        awaitPointerEventScope {
            consumePointerEventsSuspend()
        }
    }
)
