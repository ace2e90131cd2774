/*
 * Draws one of three pieces of transfer-screen UI, chosen by `variant`. Variant 0 shows a centred
 * title box with a bottom hint. Variant 1 shows the connect-steps title, body and a verification
 * code input. Any other value draws a slider thumb with a translucent circular border. `target` is
 * cast to a different type in each branch (Context, DigitsState, MutableInteractionSource), so the
 * caller must pair each variant with the matching object or the cast throws ClassCastException at
 * composition time.
 */
package app.transfer

import app.R
import app.ui.theme.AppColors
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.offset
import app.ui.components.thumbSize
import app.ui.modifier.consumePointerEvents
import app.ui.modifier.thenIf
import verification.DigitsState
import verification.VerificationCodeInput

/**
 * `enabled` plays a different role in each branch: it can force the hint in variant 0, it is
 * negated for the code input in variant 1, and it is passed straight through for the thumb.
 */
internal class ConfigStepContent(
    private val enabled: Boolean,
    private val target: Any,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(p1: Any) {
        when (variant) {
            0 -> {
                Box(
                    modifier = Modifier
                        .padding(vertical = 18.dp)
                        .padding(horizontal = 24.dp)
                        .height(200.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.transfer_discovery_hero_title),
                        style = MaterialTheme.typography.headlineSmall,
                        textAlign = TextAlign.Center,
                    )
                    // Because `||` short-circuits, the Context cast and permission check run only
                    // when `enabled` is false; with `enabled` false and all permissions granted,
                    // the hint is hidden.
                    if (enabled || !PermissionChecks.hasAllPermissions(target as Context)) {
                        // Aligned to BottomCenter of the fixed 200dp box, so it sits below the
                        // centred title instead of overlapping it.
                        Text(
                            text = stringResource(R.string.view_permission_denied_hint_send),
                            modifier = Modifier
                                .padding(bottom = 4.dp)
                                .align(Alignment.BottomCenter),
                            color = AppColors.hintText,
                            style = MaterialTheme.typography.labelMedium,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
            1 -> {
                Column(
                    modifier = Modifier
                        .padding(vertical = 18.dp)
                        .padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = stringResource(R.string.transfer_discovery_connect_steps_title),
                        style = MaterialTheme.typography.displaySmall,
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = stringResource(R.string.transfer_discovery_connect_steps_body),
                        color = AppColors.secondaryText,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    HorizontalDivider()
                    Spacer(modifier = Modifier.size(12.dp))
                    // The lambda is remembered so recompositions pass the same function instance
                    // to thenIf instead of a new one each time.
                    val modifier = remember {
                        { Modifier.consumePointerEvents() }
                    }
                    // The flag here is `!enabled`, the inverse of the flag given to thenIf for the
                    // thumb in the last branch.
                    val inputModifier = Modifier.thenIf(modifier, !enabled)
                    VerificationCodeInput(target as DigitsState, inputModifier)
                }
            }
            else -> {
                val interactionSource = target as MutableInteractionSource
                // The thumb is shifted 1dp down and given a 1.5dp white outline at 50% alpha,
                // drawn in a circle to match the thumb's shape.
                val borderModifier = Modifier
                    .offset(y = 1.dp)
                    .border(1.5.dp, Color.White.copy(alpha = 0.5f), CircleShape)
                // Remembered for the same reason as the code-input lambda; this one only returns
                // the bare Modifier.
                val modifier = remember {
                    { Modifier }
                }
                val thumbModifier = borderModifier.thenIf(modifier, enabled)
                SliderDefaults.Thumb(interactionSource, thumbModifier, thumbSize = thumbSize)
            }
        }
    }
}
