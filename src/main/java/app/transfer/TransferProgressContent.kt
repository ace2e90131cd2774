/*
 * Draws the progress view for a file transfer in Jetpack Compose. TransferProgressContentContainer
 * picks a layout from the variant. Elevated and ElevatedHighContrast both use ElevatedContent, and
 * Inline and InlineHighContrast both use InlineContent. ElevatedContent adds a title and a hint
 * above an outlined card that holds InlineContent, so both layouts end in ProgressContent: a bar,
 * a row of done and remaining percentages, and a caption.
 */
package app.transfer

import app.R
import app.ui.theme.AppColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.LinearProgressBar
import kotlin.math.roundToInt
import app.model.TransferProgress

/**
 * It needs a ColumnScope receiver, so it can only be called inside a Column.
 */
@Composable
internal fun ColumnScope.TransferProgressContentContainer(
    variant: TransferProgressVariant,
    progress: TransferProgress,
    label: String?,
) {
    when (variant) {
        TransferProgressVariant.Elevated -> ElevatedContent(progress, label)
        TransferProgressVariant.ElevatedHighContrast -> ElevatedContent(progress, label)
        TransferProgressVariant.Inline -> InlineContent(progress, label)
        TransferProgressVariant.InlineHighContrast -> InlineContent(progress, label)
    }
}

@Composable
private fun ColumnScope.ElevatedContent(
    progress: TransferProgress,
    label: String?,
) {
    // Vertical padding of 18dp is applied first, then horizontal padding of 24dp, around the
    // title, the hint and the card.
    Column(
        modifier = Modifier.padding(vertical = 18.dp).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.file_transfer),
            style = MaterialTheme.typography.displaySmall,
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text = stringResource(R.string.please_dont_turn_the_screen_off),
            color = AppColors.Gray8,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.size(24.dp))
        // The card's 1dp border uses the theme's outline colour, and the card reuses InlineContent
        // so both layouts share the same progress block.
        OutlinedCard(
            modifier = Modifier.fillMaxWidth(),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        ) {
            InlineContent(progress, label)
        }
    }
}

@Composable
private fun ColumnScope.InlineContent(
    progress: TransferProgress,
    label: String?,
) {
    // fillMaxWidth comes before padding, so the 16dp inset sits inside the full available width.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ProgressContent(progress, label)
    }
}

@Composable
private fun ColumnScope.ProgressContent(
    progress: TransferProgress,
    label: String?,
) {
    // The bar gets the fraction unclamped through a lambda, while the text below works from a
    // clamped copy.
    LinearProgressBar(progress = { progress.fraction }, modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.size(6.dp))
    // Completed share in whole percent, clamped to 0..100
    val percent = (progress.fraction.coerceIn(0f, 1f) * 100).roundToInt()
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // For example, a fraction of 0.374 becomes 37.4 and rounds to 37, which shows as "37%"; a
        // fraction of 1.2 is clamped to 1 and shows as "100%".
        Text(
            text = "${percent}%",
            color = AppColors.Green,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The remaining share is 100 minus the rounded percent, so the two labels always add up to
        // 100, such as 37% and 63%.
        Text(
            text = "${100 - percent}%",
            color = AppColors.Gray8,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    Spacer(Modifier.size(20.dp))
    // A non-null label is passed as the argument of the sending_files string; a null label falls
    // back to the fixed sending_file string.
    Text(
        text = label?.let { stringResource(R.string.sending_files, it) }
            ?: stringResource(R.string.sending_file),
        color = AppColors.Gray8,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** How the progress card is drawn: raised with a title, or the bar alone inside another card. */
internal enum class TransferProgressVariant { Elevated, ElevatedHighContrast, Inline, InlineHighContrast }
