/*
 * Draws one of three Compose layouts, chosen by a variant number fixed when the object is built,
 * whenever the object is called as a composable. The receiver is typed as Any and is cast inside
 * each branch. The caller must pass PaddingValues for variant 0 and a ColumnScope for every other
 * variant, or the cast throws ClassCastException. The callback has two uses. Variant 0 reads it as
 * a Float for the progress bar. The card variants call it on a button click and discard its
 * result. The class holds no mutable state, so each recomposition rebuilds the same tree from the
 * same two constructor values.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.Button
import app.ui.components.ButtonStyle
import app.ui.components.LinearProgressBar
import app.ui.theme.AppColors
import app.ui.theme.AppFonts
/**
 * Shared content block: [variant] 0 draws the splash screen body, 1 the home screen card,
 * anything else the "request feature" settings card. [callback] is handed to the progress bar
 * or the card button.
 */
class ContentLambda(val callback: () -> Any?, val variant: Int) {

    @Composable
    operator fun invoke(receiver: Any) {
        // Only 0 and 1 are matched exactly, so negative numbers, 2 and any larger value all fall
        // through to the request-feature card.
        when (variant) {
            0 -> {
                // The scaffold-style padding from the receiver is applied to the whole splash
                // column, so the content stays clear of whatever insets the caller measured.
                Column(modifier = Modifier.padding(receiver as PaddingValues)) {
                    Spacer(modifier = Modifier.height(40.dp))
                    // weight(1f) makes this image box take whatever height is left after the
                    // spacers and the bottom column are measured, so on a short screen the artwork
                    // shrinks first and the logo and texts keep their size.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .paint(
                                painter = painterResource(R.drawable.bg_costy),
                                sizeToIntrinsics = true,
                                alignment = Alignment.TopCenter,
                            )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Arrangement.Bottom together with the weighted box above keeps this group
                    // pinned to the lower part of the screen.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_main_logo),
                            contentDescription = "Logo",
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.app_name),
                            fontFamily = AppFonts.onestClosed,
                            style = MaterialTheme.typography.displayLarge,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = stringResource(R.string.main_screen_message_loading_content),
                            color = AppColors.textPrimary,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        // The bar receives a lambda rather than a value, so each read calls the
                        // callback again and casts the result to Float; a callback that returns
                        // null or any other type throws at that point.
                        LinearProgressBar({ callback() as Float })
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(
                            text = stringResource(R.string.main_screen_message_license_signature),
                            color = AppColors.textTertiary,
                            style = MaterialTheme.typography.labelMedium,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The version text is built from a format string resource, with a fixed
                        // literal passed as its argument.
                        Text(
                            text = stringResource(R.string.main_screen_message_version_label, "70.4.1"),
                            color = AppColors.textTertiary,
                            style = MaterialTheme.typography.labelMedium,
                        )
                        // This leaves a 32 dp gap below the last label; the width the size
                        // modifier also sets has no visible effect on an empty spacer.
                        Spacer(modifier = Modifier.size(32.dp))
                    }
                }
            }
            1 -> {
                // This cast only checks the receiver type and throws if it is wrong; nothing in
                // this branch reads the scope.
                receiver as ColumnScope
                // The background image is painted inside the 10 dp padding and anchored to the top
                // end, so it sits behind the right side of the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .fillMaxWidth(0.2f)
                        .paint(
                            painter = painterResource(R.drawable.bg_home_card),
                            alignment = Alignment.TopEnd,
                        )
                ) {
                    // The title and description are limited to half the card width, which leaves
                    // the other half free for the top-end background image.
                    Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.home_card_title),
                            style = MaterialTheme.typography.displayMedium,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = stringResource(R.string.home_card_desc),
                            color = AppColors.textSecondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Spacer(modifier = Modifier.height(36.dp))
                    // The button spans the full card width, below both texts, and any value the
                    // callback returns is ignored.
                    Button(
                        text = stringResource(R.string.home_card_start),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { callback() },
                    )
                }
            }
            else -> {
                // As in variant 1, the cast only enforces the receiver type before the row is
                // built.
                receiver as ColumnScope
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weights split the row width left after the 16 dp padding on each side.
                    // For example, a 360 dp wide row has 328 dp inside, so this column gets about
                    // 180 dp and the image box about 148 dp.
                    Column(modifier = Modifier.weight(0.55f)) {
                        Image(
                            painter = painterResource(R.drawable.ic_request_feature),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.request_feature_title),
                            color = AppColors.accent,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.displayMedium,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = stringResource(R.string.request_feature_desc),
                            color = AppColors.accent,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The custom style gives this button an accent fill with primary-coloured
                        // text and titleSmall type, so it stands out from the default home-card
                        // button.
                        Button(
                            text = stringResource(R.string.request_feature_action),
                            modifier = Modifier.fillMaxWidth(),
                            style = ButtonStyle.style(
                                ButtonDefaults.buttonColors(
                                    containerColor = AppColors.accent,
                                    contentColor = AppColors.textPrimary,
                                ),
                                MaterialTheme.typography.titleSmall,
                                16.dp,
                                8.dp,
                            ),
                            onClick = { callback() },
                        )
                    }
                    // The box has no children, so its width comes only from its weight and its
                    // height from the painter's intrinsic size, because paint sizes to intrinsics
                    // by default.
                    Box(
                        modifier = Modifier
                            .weight(0.45f)
                            .paint(
                                painter = painterResource(R.drawable.bg_request_feature),
                                alignment = Alignment.Center,
                            )
                    )
                }
            }
        }
    }
}
