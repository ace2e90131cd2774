/*
 * Draws a row of single-digit numeric text fields, one per entry of a DigitsState.
 * VerificationCodeInput creates one focus requester and one interaction source per slot, then
 * passes each slot's current entry and remembered callbacks to CodeDigitInput. CodeDigitInput
 * renders a centered, fixed-size field whose border color follows its focus. Edits, key events and
 * completion are handled by objects built elsewhere and cast to Kotlin function types, so what
 * typing does depends on those objects. The requester and source lists are indexed by slot
 * position, so they must hold at least state.length entries.
 */
package verification

import ads2.NativeAdViewFactory
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.transfer.StateUpdateLambda
import shared.DigitFocusAction

/**
 * Every slot's decoration box uses this size, so the fields in the row are all the same size.
 */
val digitBoxSize: Dp = 46.dp

/**
 * The suppression covers casting the key handler object to a function type.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CodeDigitInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    source: MutableInteractionSource,
    shape: Shape = RoundedCornerShape(6.dp),
    requester: FocusRequester,
    onComplete: () -> Unit,
) {
    val colors = OutlinedTextFieldDefaults.colors()
    // The field reports focus changes through this interaction source because the same source is
    // passed to BasicTextField as interactionSource, so the border switches between the
    // outlined-field indicator colors.
    val statusColor = if (source.collectIsFocusedAsState().value) {
        colors.focusedIndicatorColor
    } else {
        colors.unfocusedIndicatorColor
    }
    val borderColor = rememberUpdatedState(statusColor)
    // The cursor brush is transparent, so only the bold, centered digit is visible inside the box.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .clip(shape)
            .border(1.dp, borderColor.value, shape)
            .focusRequester(requester)
            .onKeyEvent(remember(value, onComplete) { StateUpdateLambda(2, value, onComplete) as (KeyEvent) -> Boolean }),
        textStyle = LocalTextStyle.current.copy(
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        interactionSource = source,
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextField ->
            Box(Modifier.size(digitBoxSize), contentAlignment = Alignment.Center) { innerTextField() }
        }
    )
}

/**
 * The requesters and interaction sources are remembered without keys, so they keep the size of the
 * first state.length they were built with.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun VerificationCodeInput(
    state: DigitsState,
    modifier: Modifier = Modifier,
    onComplete: () -> Unit = {}
) {
    val focusRequesters = remember { List(state.length) { FocusRequester() } }
    val interactionSources =
        remember { List(state.length) { MutableInteractionSource() } }
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        for (i in 0 until state.length) {
            // Reading an entry of the snapshot list makes this composition observe it, so writes
            // to digitsState redraw the affected fields.
            val digit = state.digitsState[i]
            CodeDigitInput(
                value = digit,
                onValueChange = remember(
                    state, i, focusRequesters,
                    onComplete
                ) { NativeAdViewFactory(state, i, focusRequesters, onComplete) as (String) -> Unit },
                modifier = Modifier.padding(6.dp),
                source = interactionSources[i],
                requester = focusRequesters[i],
                onComplete = remember(i, state, focusRequesters) {
                    // Each slot's completion handler is remembered from its index, the state and
                    // the whole requester list, so it is rebuilt only when one of these changes.
                    DigitFocusAction(
                        i,
                        state,
                        focusRequesters,
                        7
                    )
                }
            )
        }
    }
}
