/*
 * Renders the body of a card that offers two duplicate-clearing actions. The caller builds the
 * class with two click callbacks and an enabled flag, then calls the instance as a function from
 * inside a column. The content stacks a header, a centred subtitle and a divider above a row of
 * two icon buttons, and each button forwards straight to its own callback.
 */
package app.transfer

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpSize
import app.ui.components.IconButton
import app.ui.modifier.alphaIfDisabled
import app.ui.theme.AppColors

/**
 * Content of the "Clear Duplicate Files" card: a header, a subtitle and
 * two action buttons that are dimmed when [enabled] is false.
 */
internal class ClearDuplicateFilesCardContent(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val enabled: Boolean
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The two padding calls add up to 18 dp above and below and 24 dp on the left and right,
        // so the horizontal 0 in the first call adds nothing.
        Column(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 18.dp)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(text = stringResource(R.string.sync_select_header), style = MaterialTheme.typography.displaySmall)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.duplicates_subtitle),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.secondaryText,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider()
            // size(24.dp) reserves 24 dp both ways, so in this column it acts as a 24 dp vertical
            // gap before the buttons.
            Spacer(modifier = Modifier.size(24.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each button has weight 1, so the row's width is split equally between the two.
                // The enabled flag feeds only alphaIfDisabled, and the click callback is handed
                // over unchanged.
                IconButton(
                    icon = R.drawable.archive,
                    title = stringResource(R.string.choose_files),
                    modifier = Modifier.weight(1f).alphaIfDisabled(enabled),
                    size = DpSize(55.dp, 55.dp),
                    onClick = onPrimaryClick
                )

                Spacer(modifier = Modifier.height(16.dp))

                IconButton(
                    icon = R.drawable.repeat_image,
                    title = stringResource(R.string.repeats_oldest),
                    modifier = Modifier.weight(1f).alphaIfDisabled(enabled),
                    size = DpSize(55.dp, 55.dp),
                    onClick = onSecondaryClick
                )
            }
        }
    }
}
