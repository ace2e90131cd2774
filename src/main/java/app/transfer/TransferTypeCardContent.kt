/*
 * Builds the content of a card where the user picks between two transfer types, returned as a
 * composable lambda on ColumnScope so the caller chooses the surrounding container. A title, a
 * centred subtitle and a divider sit above a row of two icon buttons. The left button shows a size
 * label and calls onLeftCardClick. The right button shows the local-type string and calls
 * onRightCardClick. Both buttons pass through alphaIfDisabled(enabled), but their click handlers
 * are handed over unchanged.
 */
package app.transfer

import app.R
import app.ui.theme.AppColors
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
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.paywall.PremiumState
import app.ui.components.IconButton
import app.ui.modifier.alphaIfDisabled

internal fun transferTypeCardContent(
    sizeBytes: Long,
    sizeGb: Double?,
    enabled: Boolean,
    onLeftCardClick: () -> Unit,
    onRightCardClick: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .padding(vertical = 18.dp, horizontal = 0.dp)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val bytesText = formatSize(sizeBytes)
        // Without premium the size in GB is appended when it is known
        val priceLabel = if (PremiumState.premiumLiveData.value == true) {
            bytesText.lowercase()
        } else if (sizeGb != null) {
            "$bytesText/${String.format(java.util.Locale.US, "%.1f", sizeGb)} GB".lowercase().replace(" ", "")
        } else {
            // When the user is not premium and the GB size is unknown, the label falls back to the
            // same lowercased byte text as the premium case.
            bytesText.lowercase()
        }
        Text(
            text = stringResource(R.string.transfer_type_title),
            style = MaterialTheme.typography.displaySmall,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.transfer_type_subtitle),
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(12.dp))
        HorizontalDivider()
        Spacer(Modifier.size(24.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Each button gets weight(1f), so the two split the row's width equally.
            IconButton(
                modifier = Modifier
                    .weight(1f)
                    .alphaIfDisabled(enabled),
                size = DpSize(55.dp, 55.dp),
                title = priceLabel,
                icon = R.drawable.ic_cloud,
                onClick = onLeftCardClick,
            )
            Spacer(Modifier.height(16.dp))
            IconButton(
                modifier = Modifier
                    .weight(1f)
                    .alphaIfDisabled(enabled),
                size = DpSize(55.dp, 55.dp),
                title = stringResource(R.string.local_type),
                icon = R.drawable.ic_network,
                onClick = onRightCardClick,
            )
        }
    }
}
