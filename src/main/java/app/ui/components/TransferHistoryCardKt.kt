/*
 * Provides two pieces of a transfer-history card. StorageTypeIndicator stacks a label, a 4 dp
 * colored bar clipped to the given shape, and a secondary label in a horizontally centered column.
 * TransferHistoryCard wraps its content in a full-width card with the theme's card background and
 * no elevation. It hands its body to TransferHistoryCardContent, whose result is called with the
 * card's column scope.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppFonts
/**
 * The caller sets the bar's shape and color, while both text colors come from the theme. The bar
 * fills the column's width, so its length depends on the width the modifier allows.
 */
@Composable
fun StorageTypeIndicator(
    label: String,
    secondaryLabel: String,
    shape: Shape,
    color: Color,
    modifier: Modifier,
    ) {

    val typography = AppFonts.typography
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            color = AppColors.textSecondary,
            style = typography.labelMedium
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .clip(shape)
                .background(color)
        )
        // The 8 dp gap sits only below the bar; the top label touches the bar directly.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = secondaryLabel,
            color = AppColors.textPrimary,
            style = typography.titleSmall
        )
    }
}

@Composable
fun TransferHistoryCard(
    userId: String,
    totalStorage: String,
    date: String,
    time: String,
    videoSize: String,
    imagesSize: String,
    contactsSize: String,
    calendarSize: String,
    tertiaryActionTag: String?,
    modifier: Modifier,
    ) {


    Card(
        modifier = modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
        elevation = CardDefaults.cardElevation(0.dp)
    ) {
        // Arguments are positional, with tertiaryActionTag first, unlike this function's own
        // parameter order, so any change to either signature must keep them aligned.
        TransferHistoryCardContent(tertiaryActionTag, userId, totalStorage, date, time, videoSize, imagesSize, contactsSize, calendarSize)(this)
    }
}
