/*
 * Renders the body of a failed-transfer card as one centered column: an illustration, a headline
 * and description, a tinted box with a status message, a divider, then a causes heading and two
 * icon-and-text rows. The two colors passed at construction tint only the status box and its text,
 * while every other color comes from the theme or AppColors. The composable is an extension on
 * ColumnScope, so it can only be called from inside a Column's content. All visible text comes
 * from string resources.
 */
package app.transfer

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * Card content shown when a transfer failed: illustration, headline, description,
 * a status box and the list of common causes.
 *
 * @param backgroundColor  Background of the status box.
 * @param contentColor     Text color inside the status box.
 */
class TransferFailedContentLambda(
    private val backgroundColor: Color,
    private val contentColor: Color,
) {

    /**
     * Composes the full error content column inside the card.
     */
    @Composable
    fun ColumnScope.invoke(
    ) {
        // The two padding calls add up to 18dp above and below the content and 24dp on each side.
        // CenterHorizontally centers children narrower than that, such as the 246dp status box.
        Column(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 18.dp)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null content description marks the illustration as decorative for accessibility,
            // and it spans the width left inside the 24dp side padding.
            Image(
                painter = painterResource(R.drawable.img_137),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            // The 10dp vertical padding separates the headline from the image above and the
            // description below.
            Text(
                text = stringResource(R.string.transfer_failed_title),
                style = MaterialTheme.typography.displaySmall,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                textAlign = TextAlign.Center,
            )
            // The 30dp bottom padding is the largest gap in the column and sets the description
            // apart from the status box.
            Text(
                text = stringResource(R.string.transfer_failed_desc),
                modifier = Modifier.padding(bottom = 30.dp),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.bodyTextColor,
                textAlign = TextAlign.Center,
            )
            // ── Status card ──
            Box(
                modifier = Modifier
                    .width(246.dp)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(10.dp),
                    )
                    .padding(horizontal = 5.dp, vertical = 15.dp),
            ) {
                // Because padding follows background in the box's modifier chain, the 5dp and 15dp
                // insets fall inside the rounded colored area, so the text never touches its edge.
                Text(
                    text = stringResource(R.string.transfer_failed_card_text),
                    style = MaterialTheme.typography.bodySmall.copy(color = contentColor),
                    textAlign = TextAlign.Center,
                )
            }

            // In a Column only the height of this 10dp square matters, so it acts as the same 10dp
            // gap that the Spacer below gives on the other side of the divider.
            Spacer(Modifier.size(10.dp))

            // ── Divider separating status box from causes ─────────────
            HorizontalDivider()

            Spacer(Modifier.height(10.dp))

            // ── Common causes ──────────
            Text(
                text = stringResource(R.string.transfer_failed_causes_title),
                style = MaterialTheme.typography.displaySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                textAlign = TextAlign.Center,
            )
            // Cause 1 – icon and text row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is fixed at 29dp and centered vertically against the text beside it,
                // however many lines that text wraps to.
                Image(
                    painter = painterResource(R.drawable.ic_202),
                    contentDescription = null,
                    modifier = Modifier.size(29.dp),
                )
                // Weight 1 gives the text all the row width left after the 29dp icon and the 12dp
                // gap, so long text wraps instead of pushing past the card.
                Text(
                    text = stringResource(R.string.cause_1_tfd),
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.bodyTextColor,
                    modifier = Modifier
                        .weight(1f)
                )
            }

            // Cause 2 – second row, same structure as cause 1.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),  // slightly larger gap between rows
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Using the same 29dp icon size as the first row keeps the text of both causes
                // starting at one horizontal position.
                Image(
                    painter = painterResource(R.drawable.ic_203),
                    contentDescription = null,
                    modifier = Modifier.size(29.dp),
                )
                Text(
                    text = stringResource(R.string.common_cause_tfd),
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.bodyTextColor,
                    modifier = Modifier
                        .weight(1f)
                )
            }
        }
    }
}
